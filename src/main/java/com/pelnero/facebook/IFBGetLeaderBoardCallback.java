/*
 * Callback that receives a leaderboard result as a JSON array, tagged with an integer id.
 */
package com.pelnero.facebook;

import org.json.JSONArray;

public interface IFBGetLeaderBoardCallback {

	public void onGetLeaderBoard(int id, JSONArray arr);
}

/*
 * Callback told, by integer id, that a score submission has finished.
 */
package com.pelnero.facebook;

public interface IFBSubmitScoreCallback {
	public void onSubmit(int id);
}

package com.pelnero.facebook;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

/**
 * Signs the user in to Facebook and reads the profile: onSuccess gets an FBUserModel, onFailed
 * follows a closed or failed sign-in or a request that brings no user.
 */
public class FBHelper {

	/**
	 * Runs on each state change: a closed state reports failure, and states neither closed nor
	 * opened do nothing until the next call.
	 */
	public static void getFacebookProfile(Activity activity, final IFBCallback callback) {
		Session.openActiveSession(activity, true, new Session.StatusCallback() {
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				if (state.isClosed()) {
					callback.onFailed();
				} else if (session.isOpened()) {
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							// A request that brings no user fails. Otherwise the token is read
							// from the session when the request completes.
							if (user == null)
								callback.onFailed();
							else
								callback.onSuccess(new FBUserModel(user.getId(), session.getAccessToken(), user.getName()));
						}
					}).executeAsync();
				}
			}
		});
	}
}

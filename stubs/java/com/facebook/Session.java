// Stand-in for the Facebook SDK's session. No Facebook is behind it: it signs in only the account
// a test sets with setSignInAccount; with none, opening fails as a cancelled login does.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static String[] signInAccount = null;
	private SessionState state = SessionState.OPENING;
	private final String[] account;

	private Session(String[] account) {
		this.account = account;
	}

	/** Sets the account (id, name, access token) the next sign-in gets; null signs in no one. */
	public static synchronized void setSignInAccount(String id, String name, String token) {
		signInAccount = id == null ? null : new String[] { id, name, token };
	}

	/**
	 * This always returns a session. The real SDK gives null when there is no login UI and no
	 * cached token.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final String[] account;
		synchronized (Session.class) {
			account = signInAccount;
		}
		final Session session = new Session(account);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Exception error = null;
				if (session.account != null && allowLoginUI) {
					session.state = SessionState.OPENED;
				} else {
					session.state = SessionState.CLOSED_LOGIN_FAILED;
					error = new Exception("Log in attempt aborted.");
				}
				callback.call(session, session.state, error);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public String getAccessToken() {
		return isOpened() ? account[2] : null;
	}

	String getUserId() {
		return isOpened() ? account[0] : null;
	}

	String getUserName() {
		return isOpened() ? account[1] : null;
	}
}

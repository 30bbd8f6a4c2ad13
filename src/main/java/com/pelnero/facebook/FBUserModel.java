package com.pelnero.facebook;

/**
 * The signed-in Facebook user: id, the session's access token and name.
 */
public class FBUserModel {
	private String mFbId;
	private String mFbToken;
	private String mFbName;

	/**
	 * Stores the values as given; none is checked, so any of them may be null.
	 */
	public FBUserModel(String fbId, String fbToken, String fbName) {
		mFbId = fbId;
		mFbToken = fbToken;
		mFbName = fbName;
	}

	public String getFbId() {
		return mFbId;
	}

	public String getFbToken() {
		return mFbToken;
	}

	public String getFbName() {
		return mFbName;
	}
}

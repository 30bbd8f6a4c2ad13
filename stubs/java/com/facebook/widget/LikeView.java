// Stand-in for the Facebook SDK's like button: a tap toggles liked and tells the status callback.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

public class LikeView extends Button {
	public interface StatusLikeCallback {
		void onChangeStatusLike(boolean isLike);
	}

	private StatusLikeCallback statusLikeCallback;
	private boolean liked = false;

	public LikeView(Context context) {
		super(context);
		setText("Like");
		showState();
	}

	/**
	 * The object id is ignored in this stub; the SDK's LikeView uses it to choose what is liked.
	 */
	public void setObjectId(String objectId) {
	}

	public void setStatusLikeCallback(StatusLikeCallback callback) {
		statusLikeCallback = callback;
	}

	@Override
	public boolean performClick() {
		liked = !liked;
		showState();
		if (statusLikeCallback != null)
			statusLikeCallback.onChangeStatusLike(liked);
		return super.performClick();
	}

	private void showState() {
		setTextColor(Color.WHITE);
		setBackgroundColor(liked ? Color.rgb(24, 119, 242) : Color.rgb(96, 103, 112));
	}
}

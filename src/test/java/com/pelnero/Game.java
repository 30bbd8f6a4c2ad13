/*
 * Replaces the game's native side for the Robolectric tests. The Activity shadow takes over
 * EasyActivity's native methods and the Ads shadow takes over AdsUtil.showFullDelegate. Each call
 * is appended to the shared calls list as a name followed by its arguments, and getNativeDeviceId
 * returns whatever deviceId holds. Because the list and the id are static and outlive a test,
 * tests call reset before building the activity.
 */
package com.pelnero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.util.AdsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Plays the game's C++ side: records each call that reaches a native method. */
public class Game {
	public static final List<String> calls = new ArrayList<String>();
	/**
	 * While null, the shadowed getNativeDeviceId returns null, the case in which the launch test
	 * expects the phone's own id.
	 */
	public static byte[] deviceId = null;

	public static void reset() {
		calls.clear();
		deviceId = null;
	}

	/** The text a posted notification shows in the view with the given id. */
	public static String text(Notification n, int viewId) {
		Context app = RuntimeEnvironment.getApplication();
		// Inflates the notification's RemoteViews into a throwaway FrameLayout so the text of one
		// view can be read.
		TextView view = n.contentView.apply(app, new FrameLayout(app)).findViewById(viewId);
		return view.getText().toString();
	}

	public static void install(String p) {
		PackageInfo info = new PackageInfo();
		info.packageName = p;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds, for at most about the given seconds of real time. */
	public static boolean await(int seconds, BooleanSupplier cond) throws InterruptedException {
		// Each try idles the main looper before checking, so work posted back from other threads
		// runs first. Fifty tries with 20 ms sleeps give about one second per unit, so await(5,
		// ...) checks at most 250 times and returns false after that.
		for (int i = 0; i < seconds * 50; i++) {
			idle();
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	@Implements(EasyActivity.class)
	public static class Activity extends ShadowActivity {
		@Implementation
		public byte[] getNativeDeviceId() {
			return deviceId;
		}

		@Implementation
		public void onLoginFb(int status, String id, String token, String name, String gender) {
			calls.add("onLoginFb(" + status + "," + id + "," + token + "," + name + "," + gender + ")");
		}

		@Implementation
		public void callCompleteMission(int amount) {
			calls.add("callCompleteMission(" + amount + ")");
		}

		@Implementation
		public void clickLikeFanpage(int isShow) {
			calls.add("clickLikeFanpage(" + isShow + ")");
		}

		@Implementation
		public void showHideKeyboard(boolean isShow, int otherH) {
			calls.add("showHideKeyboard(" + isShow + "," + otherH + ")");
		}
	}

	@Implements(AdsUtil.class)
	public static class Ads {
		@Implementation
		public void showFullDelegate(int id) {
			calls.add("showFullDelegate(" + id + ")");
		}
	}
}

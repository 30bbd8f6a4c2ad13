/*
 * Exercises EasyActivity's offer lists and the intents it starts for offers, sharing and contact,
 * with the device id taken from the Game shadow. Each list is a string of ids each ended by "|",
 * stored under KEY_ALL_APP, KEY_INSTALL_APP, KEY_KEEP_APP or KEY_COMMENT_APP. Per-id keys are
 * formed as the id plus a suffix such as KEY_PACKAGE. The tests check that ids stay unique and are
 * matched whole. started unwraps chooser intents, so every launch is compared as its action and
 * data.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.Session;
import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.util.PreferenceHelper;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 8: offer lists, opening offers, sharing and contact. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class OffersTest {
	private EasyActivity a;
	private PreferenceHelper prefs;

	@Before
	public void launch() throws Exception {
		Game.reset();
		Game.deviceId = "dev-3".getBytes("UTF-8");
		a = Robolectric.buildActivity(EasyActivity.class).setup().get();
		prefs = PreferenceHelper.getInstance(a);
	}

	// Idles first so a launch posted to the main looper is recorded. A chooser is replaced by its
	// inner intent, and the result joins the action and data string with one space.
	private String started() {
		Game.idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		if (Intent.ACTION_CHOOSER.equals(i.getAction()))
			i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return i.getAction() + " " + i.getDataString();
	}

	private String clipboard() {
		// Text of the first item of the primary clip, which openUrl and openStore fill with a
		// chosen text followed by the share id.
		return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void offerListsKeepOneEntryPerIdAndAnswerTheGame() {
		// A list keeps the first entry for each id. A second a1 with another package does not
		// replace p.a1, and repeated g1, k1 and c1 calls add nothing, so the keep list stays
		// "k1|k2|" in insertion order.
		EasyActivity.addAppToCheckTime("a1", "p.a1", "Answer App", "5");
		EasyActivity.addAppToCheckTime("a1", "p.other", "Other", "9");
		EasyActivity.add2ListInstallGiftApp("g1", "p.g1", 3, "Gift", "10");
		EasyActivity.add2ListInstallGiftApp("g1", "p.g1", 3, "Gift", "10");
		EasyActivity.add2ListKeepApp("k1", "p.k1", "gk1|", 2, "Keep", "30");
		EasyActivity.add2ListKeepApp("k2", "p.k2", "gk2|", 2, "Keep 2", "30");
		EasyActivity.add2ListKeepApp("k1", "p.k1", "gk1|", 2, "Keep", "30");
		EasyActivity.add2ListComment("c1", "p.c1", "cm|", 4, "Comment", "20");
		EasyActivity.add2ListComment("c1", "p.c9", "xx|", 9, "Comment", "20");
		assertEquals(Arrays.asList("a1|", "g1|", "k1|k2|", "c1|"), Arrays.asList(prefs.getString(EasyActivity.KEY_ALL_APP, ""),
				prefs.getString(EasyActivity.KEY_INSTALL_APP, ""), prefs.getString(EasyActivity.KEY_KEEP_APP, ""),
				prefs.getString(EasyActivity.KEY_COMMENT_APP, "")));
		assertEquals("p.a1", prefs.getString("a1" + EasyActivity.KEY_PACKAGE, ""));
		// checkClickInstall is true for an id held in any of the four lists; one id from each is
		// checked here.
		for (String id : new String[] { "a1", "g1", "k2", "c1" })
			assertTrue(EasyActivity.checkClickInstall(id));
		assertFalse(EasyActivity.checkClickInstall("z7"));

		Game.install("p.k2");
		Game.install("p.c1");
		// Only installed packages count. k1's package is absent, so the keep list holds just k2's
		// text and package. The comment list also appends the id, giving "cm|p.c1|c1|".
		assertEquals("gk2|p.k2|", EasyActivity.getListKeepApp());
		assertEquals("cm|p.c1|c1|", EasyActivity.getListCommentApp());
		// An unknown id gives a day count of 1, and an id with no recorded progress starts with
		// status 0 and a running time of 0.
		assertEquals(4, EasyActivity.getCountDayKeepAppComment("c1"));
		assertEquals(1, EasyActivity.getCountDayKeepAppComment("z7"));
		assertEquals(0, EasyActivity.getStatusDownloadToServer("k1"));
		assertEquals(0, EasyActivity.getTimeRunningApp("a1"));

		// Removing a1 posts a notification naming the app and its 5 coins. It also empties the
		// all-app list and deletes a1's per-id keys.
		EasyActivity.removeAppFromCheckTime("a1");
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Game.text(shadowOf(nm).getAllNotifications().get(0), R.id.noti_content).endsWith("Answer App. Tài khoản của bạn được cộng 5 Coins"));
		// The default "x" separates an empty string from a missing key, so this shows the list key
		// is kept as an empty string.
		assertEquals("", prefs.getString(EasyActivity.KEY_ALL_APP, "x"));
		assertEquals("", prefs.getString("a1" + EasyActivity.KEY_PACKAGE, "") + prefs.getString("a1" + EasyActivity.KEY_APP_NAME, ""));
		assertFalse(EasyActivity.checkClickInstall("a1"));
	}

	@Test
	public void anIdEndingInAnotherIsAnEntryOfItsOwn() {
		// Ids 1 and 11, and 2 and 22, each end in the other. Removing 1 must leave "11|", and 2
		// must count as absent until it is added after 22.
		EasyActivity.addAppToCheckTime("1", "p.1", "One", "5");
		EasyActivity.addAppToCheckTime("11", "p.11", "Eleven", "5");
		EasyActivity.add2ListKeepApp("22", "p.22", "g|", 2, "Keep", "30");
		assertFalse(EasyActivity.checkClickInstall("2"));
		EasyActivity.add2ListKeepApp("2", "p.2", "g|", 2, "Keep", "30");
		EasyActivity.removeAppFromCheckTime("1");
		assertEquals(Arrays.asList("11|", "22|2|"), Arrays.asList(prefs.getString(EasyActivity.KEY_ALL_APP, ""),
				prefs.getString(EasyActivity.KEY_KEEP_APP, "")));
	}

	@Test
	public void openingOffers() throws Exception {
		Session.setSignInAccount("fb-2", "Hoa", "tok-2");
		EasyActivity.getFBProfile();
		// Waits until the profile has reached the game, so openUrl can add the Facebook id to the
		// link.
		assertTrue(Game.await(5, () -> !Game.calls.isEmpty()));

		// openUrl appends fbid, deviceid, shareid and a fresh clickid to the given URL, and
		// getClickId returns that same click id afterwards. The clipboard gets one of the
		// "|"-separated texts, then " ID_" and the share id.
		EasyActivity.openUrl("o1", "77", "http://offer.example/go?x=1", "Hay|Tuyệt|Tốt", 1);
		String click = EasyActivity.getClickId("o1");
		assertTrue(click.length() > 0);
		assertEquals("android.intent.action.VIEW http://offer.example/go?x=1&fbid=fb-2&deviceid=dev-3&shareid=77&clickid=" + click, started());
		assertTrue(Arrays.asList("Hay ID_77", "Tuyệt ID_77", "Tốt ID_77").contains(clipboard()));

		// openStore puts the given id into the clipboard as it is, so "ID_5" with "Ok" reads "Ok
		// ID_5".
		EasyActivity.openStore("ID_5", "com.offer.app", "Ok");
		assertEquals("android.intent.action.VIEW market://details?id=com.offer.app", started());
		assertEquals("Ok ID_5", clipboard());
		EasyActivity.rate("9", "Good");
		assertEquals("android.intent.action.VIEW market://details?id=" + a.getPackageName(), started());
		EasyActivity.searchGooglePlay("coins");
		assertEquals("android.intent.action.VIEW market://search?q=coins&c=apps", started());

		// Registers a launcher activity for the package so openApp can resolve its launch intent
		// to this component.
		ComponentName main = new ComponentName("com.offer.app", "com.offer.app.Main");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);
		EasyActivity.openApp("com.offer.app");
		Game.idle();
		assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());

		String web = "http://play.google.com/store/apps/details?id=com.offer.app";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "web.browser";
		browser.activityInfo.name = "web.browser.Main";
		// With checkActivities on, starting an intent no activity handles throws. Only the web
		// Play URL resolves, here to the fake browser, so openStore must fall back from the market
		// link to it.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(a.getApplication()).checkActivities(true);
		EasyActivity.openStore("5", "com.offer.app", "");
		assertEquals("android.intent.action.VIEW " + web, started());
	}

	@Test
	public void sharingAndContact() {
		// share wraps its send intent in a chooser, which is why the test reads the send intent
		// from EXTRA_INTENT.
		EasyActivity.share("http://share.example/x");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://share.example/x", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

		EasyActivity.showFanpage("123", "https://fanpage.example/p");
		assertEquals("android.intent.action.VIEW https://fanpage.example/p", started());
		Game.install("com.facebook.katana");
		EasyActivity.showFanpage("123", "https://fanpage.example/p");
		assertEquals("android.intent.action.VIEW fb://page/123", started());

		// The address is percent-encoded inside the mailto URI, which turns @ into %40.
		EasyActivity.sendGmail("help@mail.example");
		assertEquals("android.intent.action.SENDTO mailto:help%40mail.example", started());
		EasyActivity.callPhone("0901234");
		assertEquals("android.intent.action.CALL tel:0901234", started());
		EasyActivity.callSkype();
		assertEquals("android.intent.action.VIEW skype:helpdesk_account?chat", started());
		// Once unhandled intents throw, the Skype chat intent cannot start, and the app shows a
		// toast for it.
		shadowOf(a.getApplication()).checkActivities(true);
		EasyActivity.callSkype();
		Game.idle();
		assertEquals("Vui lòng cài đặt hoặc chạy ứng dụng Skype", ShadowToast.getTextOfLatestToast());

		// encodeInput turns a space into %20 rather than +, and & into %26.
		assertEquals("a%20b%26c", EasyActivity.encodeInput("a b&c"));
		assertEquals("dev-3", EasyActivity.getDeviceId_2());
		assertFalse(EasyActivity.getDeviceName().isEmpty());
		a.trackEvent("Video");
		assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(l -> l.msg.contains("&ea=Video")));
	}
}

/*
 * Robolectric tests call DalleroUnity's static plug-in methods the way a Unity script would, then
 * read each reply from the last line that the UnityPlayer stub logs under the tag "Unity". The
 * setUp method launches the activity and initializes the plug-in. It then turns test mode on and
 * sets the show interval to zero, so every test starts with an ad available. Ad replies have the
 * form "object.method(result;;;token)", where the result is 0 for success, 1 for no ad and 2 for
 * not initialized.
 */
package com.dallero.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DalleroUnityTest {

	/**
	 * Checks that the package's launcher entry is DalleroUnity, then uses setup() to create, start
	 * and resume the activity.
	 */
	static DalleroUnity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dallero.unitysdk");
		assertEquals(DalleroUnity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(DalleroUnity.class, launch).setup().get();
	}

	/** The last "gameObject.method(message)" that Unity received, or null. */
	static String unity() {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
		return items.isEmpty() ? null : items.get(items.size() - 1).msg;
	}

	/**
	 * Requires a success reply and cuts the token out from between ";;;" and the closing
	 * parenthesis; "Game.onShown(0;;;abc)" gives "abc".
	 */
	static String showAdToken() {
		DalleroUnity.showAd("Game", "onShown", 1, true);
		String message = unity();
		assertTrue(message, message.startsWith("Game.onShown(0;;;"));
		return message.substring("Game.onShown(0;;;".length(), message.length() - 1);
	}

	@Before
	public void setUp() {
		start();
		DalleroUnity.initialize("app-token");
		DalleroUnity.setTestEnable(true);
		// With a zero interval, an ad shown earlier never blocks the next one.
		DalleroUnity.setAdShowInterval(0);
	}

	@Test
	public void startLaunchesDalleroUnityAsTheCurrentActivity() {
		assertSame(start(), UnityPlayer.currentActivity);
	}

	@Test
	public void adCallsAnswerNotInitializedUntilInitialize() {
		// A null app token makes every ad call reply 2, including the interstitial's boolean
		// result.
		DalleroUnity.initialize(null);
		DalleroUnity.isAdAvailable("Game", "onExists", 1);
		assertEquals("Game.onExists(2;;;null)", unity());
		assertFalse(DalleroUnity.showInterstitialAd("Game", "onInterstitial", 0, false));
		assertEquals("Game.onInterstitial(2;;;null)", unity());

		DalleroUnity.initialize("app-token");
		DalleroUnity.isAdAvailable("Game", "onExists", 1);
		assertEquals("Game.onExists(0;;;null)", unity());
	}

	@Test
	public void onlyTestModeHasAnAd() {
		DalleroUnity.setTestEnable(false);
		DalleroUnity.showAd("Game", "onShown", 1, true);
		assertEquals("Game.onShown(1;;;null)", unity());
	}

	@Test
	public void noAdWithinTheShowInterval() {
		// The test shows an ad first, so the interval check has a last-show time to measure from.
		showAdToken();
		DalleroUnity.setAdShowInterval(60);
		DalleroUnity.isAdAvailable("Game", "onExists", 2);
		assertEquals("Game.onExists(1;;;null)", unity());
		// After exactly 60 s the wait is over, because an ad is held back only while the elapsed
		// time is less than the interval.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		DalleroUnity.isAdAvailable("Game", "onExists", 2);
		assertEquals("Game.onExists(0;;;null)", unity());
	}

	@Test
	public void rewardedAdSendsNothingWithAnEmptyCallbackName() {
		// With an empty callback name, nothing reaches Unity; the plug-in only logs the problem
		// under its own tag.
		DalleroUnity.showAd("Game", "", 1, true);
		assertEquals(null, unity());
		assertTrue(ShadowLog.getLogsForTag("Unity in java").stream()
				.anyMatch(item -> item.msg.equals("onShowAdFinishedMethodName IS EMPTY")));
	}

	@Test
	public void interstitialAdReturnsWhetherItShowedOne() {
		assertTrue(DalleroUnity.showInterstitialAd("Game", "onInterstitial", 0, false));
		// The token is a random UUID, so it contains only hex digits and dashes.
		assertTrue(unity(), unity().matches("Game\\.onInterstitial\\(0;;;[-0-9a-f]+\\)"));
	}

	@Test
	public void aShownAdsTokenVerifiesOnce() {
		// The first check of a token replies 0; the second replies 1, because verifying a token
		// uses it up.
		String token = showAdToken();
		DalleroUnity.verifyToken("Game", "onVerified", token);
		assertEquals("Game.onVerified(0)", unity());
		DalleroUnity.verifyToken("Game", "onVerified", token);
		assertEquals("Game.onVerified(1)", unity());
	}

	@Test
	public void prizeResultReachesTheScriptsCallback() {
		// The prize reply reads these static fields instead of taking them as arguments, and it
		// formats its message as "code,text", not with ";;;".
		DalleroUnity.gameObject = "Game";
		DalleroUnity.onCheckPrizeMethodName = "onPrize";
		DalleroUnity.sendMessageToUnityOnCheckPrizeFinished(200, "coins");
		assertEquals("Game.onPrize(200,coins)", unity());
	}
}

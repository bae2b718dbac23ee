// Stand-in for the ad SDK: reaches no ad network and draws nothing. Only in test mode is there an ad
// (a test ad); each listener is called at once, on the caller's thread.
package com.dallero.sdk.ADView;

import android.app.Activity;
import android.os.SystemClock;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.ADResultListener.ADResult;
import com.dallero.sdk.ADView.ADUtils.VerifyTokenListener;
import com.dallero.sdk.ADView.ADUtils.VerifyTokenListener.TokenResult;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Dallero {
	private static String appToken;
	private static boolean testEnabled;
	private static long intervalMillis;
	private static Long lastShownAt;
	private static final Set<String> unverifiedTokens = new HashSet<>();

	public static void initialize(Activity activity, String token) {
		appToken = token;
	}

	public static void setTestEnable(Activity activity, boolean isTestEnable) {
		testEnabled = isTestEnable;
	}

	public static void setAdShowInterval(Activity activity, int seconds) {
		intervalMillis = seconds * 1000L;
	}

	private static ADResult availability() {
		boolean waiting = lastShownAt != null && SystemClock.elapsedRealtime() - lastShownAt < intervalMillis;
		return appToken == null ? ADResult.NOT_INITIALIZED : testEnabled && !waiting ? ADResult.SUCCESS : ADResult.NO_AD;
	}

	public static void hasAvailableAd(Activity activity, int adType, ADResultListener listener) {
		listener.onAdResult(availability(), null);
	}

	public static boolean showInterstitialAd(Activity activity, int adType, boolean skipable, ADResultListener listener) {
		ADResult result = availability();
		String token = null;
		if (result == ADResult.SUCCESS) {
			lastShownAt = SystemClock.elapsedRealtime();
			token = UUID.randomUUID().toString();
			unverifiedTokens.add(token);
		}
		listener.onAdResult(result, token);
		return token != null;
	}

	public static void showAd(Activity activity, int adType, boolean skipable, ADResultListener listener) {
		showInterstitialAd(activity, adType, skipable, listener);
	}

	public static void verifyToken(Activity activity, String token, VerifyTokenListener listener) {
		listener.onTokenVerified(unverifiedTokens.remove(token) ? TokenResult.VALID : TokenResult.INVALID);
	}
}

package com.dallero.unitysdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity player's part, as a game's script calls the plug-in through AndroidJavaClass.
 * Start: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void play() {
		// Every log line, including each message sent to Unity, is printed to the console.
		ShadowLog.stream = System.out;
		DalleroUnityTest.start();
		DalleroUnity.initialize("example-app-token");
		DalleroUnity.setTestEnable(true);
		DalleroUnity.setAdShowInterval(30);
		DalleroUnity.isAdAvailable("AdManager", "OnAdExists", 1);
		DalleroUnity.showAd("AdManager", "OnShowAdFinished", 1, true);
		String received = DalleroUnityTest.unity();
		// This strips "AdManager.OnShowAdFinished(" and ")", leaving "0;;;token". After a
		// non-SUCCESS answer, index 1 is the text "null".
		String message = received.substring(received.indexOf('(') + 1, received.length() - 1);
		DalleroUnity.verifyToken("AdManager", "OnTokenVerified", message.split(";;;")[1]);
		// Within the 30 s interval after the rewarded ad, so this one answers NO_AD.
		DalleroUnity.showInterstitialAd("AdManager", "OnInterstitialFinished", 2, false);
		DalleroUnity.onCheckPrizeMethodName = "OnCheckPrize";
		DalleroUnity.sendMessageToUnityOnCheckPrizeFinished(200, "100 coins");
	}
}

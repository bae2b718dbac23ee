/*
 * Forwards Unity script calls to the Dallero ad SDK and reports each result back to a Unity object
 * through UnityPlayer.UnitySendMessage. Every request method first stores the target object name
 * and callback method name in static fields, then calls the SDK with UnityPlayer.currentActivity
 * and a listener. The listener turns the SDK's enum result into its ordinal and hands it to a
 * matching sendMessageToUnity method, which reads those same static fields. All request kinds
 * share one gameObject field, so a later request of any kind changes where an earlier,
 * still-pending callback is delivered.
 */
package com.dallero.unitysdk;

import android.util.Log;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.VerifyTokenListener;
import com.dallero.sdk.ADView.Dallero;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Every entry point is static, so Unity can call it without an instance; only the Activity base
 * ties it to the Unity player.
 */
public class DalleroUnity extends UnityPlayerActivity {
	
	/**
	 * Set by each request method and read when any result is sent, so it always holds the name
	 * from the most recent request.
	 */
	static String gameObject=null;
	static String onCheckPrizeMethodName="";
	static String onShowAdFinishedMethodName="";
	static String onShowInterstitialAdFinishedMethodName="";
	static String onAdExistsMethodName="";
	static String onTokenVerifiedMethodName="";
	/**
	 * Uses UnityPlayer.currentActivity as the context, so the Unity player activity must already
	 * be running.
	 */
	public static void initialize(String token) {
		Log.d("Unity in java", " INITILIAZE IS CALLED + " +  token);
		Dallero.initialize(UnityPlayer.currentActivity, token);
	}
	
	

	/**
	 * The callback name is stored before the SDK call, so a listener that fires right away still
	 * finds it.
	 */
	public static void isAdAvailable(String gameObjectName, String onAdExists,
			int adType) {
		onAdExistsMethodName = onAdExists;
		
		gameObject = gameObjectName;
		Log.d("Unity in java", "ADD EXISTS is called -  Ad exists method is : " + onAdExistsMethodName);

		Dallero.hasAvailableAd(UnityPlayer.currentActivity,
				getADType(adType), new ADResultListener() {

					@Override
					public void onAdResult(ADResult adResult, String token) {
						sendMessageToUnityOnIsAdAvailable(adResult.ordinal(), token);
					}
				});
	}

	// Maps the Unity-side ad type to the SDK's: 1 becomes 0, anything else becomes 1.
	private static int getADType(int adtype) {

		return (adtype == 1) ? 0 : 1;
	}

	/**
	 * Returns the SDK's boolean at once; the finished result arrives later through the listener.
	 */
	public static boolean showInterstitialAd(String gameObjectName, String onShowInterstitialAdFinished,
			int adType, boolean skipable) {
		onShowInterstitialAdFinishedMethodName = onShowInterstitialAdFinished;
		gameObject = gameObjectName;
	Log.d("Unity in java", "SHOW INERSTITIAL AD is called - show InterStitioal method is : " + onShowInterstitialAdFinished);
		return Dallero.showInterstitialAd(UnityPlayer.currentActivity,
				getADType(adType), skipable, new ADResultListener() {

					@Override
					public void onAdResult(ADResult adResponse, String token) {

						sendMessageToUnityOnShowInterstitialAdFinished(adResponse.ordinal(), token);
					}
				});
	}

	/**
	 * The adType value is converted by getADType before it reaches the SDK.
	 */
	public static void showAd(String gameObjectName, String onShowAd,
			int adType, boolean skipable) {
		onShowAdFinishedMethodName = onShowAd;
		gameObject = gameObjectName;
		Log.d("Unity in java", "SHOW AD is called - SHOW ADD NAME IS :  " + onShowAdFinishedMethodName + " Game Object Name is : " + gameObject);
		Dallero.showAd(UnityPlayer.currentActivity, getADType(adType), skipable, new ADResultListener() {

			@Override
			public void onAdResult(ADResult adResponse, String token) {
				Log.d("Unity in java", " ON Show AD RESULT finished  " );
				sendMessageToUnityOnShowADFinished(adResponse.ordinal(), token);
				Log.d("Unity in java", " The Add Is finished an callback is done");
			}
		});
	}

	/**
	 * Only the result's ordinal is reported; unlike the ad callbacks, no token is passed back.
	 */
	public static void verifyToken(String gameObjectName, String onTokenVerified,
			String token) {
		onTokenVerifiedMethodName = onTokenVerified;
	
		gameObject = gameObjectName;
		Log.d("Unity in java", "SHOW AD is called - SHOW ADD NAME IS :  " + onTokenVerifiedMethodName + " Game Object Name is : " + gameObject);
		Dallero.verifyToken(UnityPlayer.currentActivity, token,
		 new VerifyTokenListener() {
				
				@Override
				public void onTokenVerified(TokenResult result) {
					Log.d("Unity in java", " ON Token REsult finished  " );
	               
	                sendMessageToUnityOnTokenVerifyFinished(result.ordinal());
					Log.d("Unity in java", " The onTokenVerified Is finished an callback is done");
					
				}
			});
	}

	/**
	 * Passes the interval to the SDK as given; this class does not check its range.
	 */
	public static void setAdShowInterval(int interval) {
		Dallero.setAdShowInterval(UnityPlayer.currentActivity, interval);
	}

	public static void setTestEnable(boolean isTestEnable) {
		Dallero.setTestEnable(UnityPlayer.currentActivity, isTestEnable);
	}
	
	/**
	 * If the callback name is still its initial empty string, nothing is sent and only a log line
	 * is written.
	 */
	public static void sendMessageToUnityOnShowADFinished(int adResponse, String token){
		Log.d("Unity in java", "sendMessageToUnityOnShowADFinished is called " );
		if(!onShowAdFinishedMethodName.equals("")){
	     // The payload is the result ordinal and the token joined by ";;;", so ordinal 2 with
	     // token "abc" becomes "2;;;abc" and the Unity side must split on that separator.
	     UnityPlayer.UnitySendMessage(gameObject, onShowAdFinishedMethodName, adResponse+ ";;;" +token );
		}else{
			Log.d("Unity in java", "onShowAdFinishedMethodName IS EMPTY" );
		}
	}
	
	public static void sendMessageToUnityOnShowInterstitialAdFinished(int adResponse, String token){
		Log.d("Unity in java", "sendMessageToUnityOnShowInterstitialAdFinished is called " );
		if(onShowInterstitialAdFinishedMethodName !=null){
	     UnityPlayer.UnitySendMessage(gameObject, onShowInterstitialAdFinishedMethodName, adResponse+ ";;;" +token );
		}
	}
	
	/**
	 * Uses a comma separator here, not ";;;", so a response of 1 with prize "x" is sent as "1,x".
	 */
	public static void sendMessageToUnityOnCheckPrizeFinished(int serverResponse, String prize){
		Log.d("Unity in java", "sendMessageToUnityOnCheckPrizeFinished is called " );
		if(onCheckPrizeMethodName !=null){
	     UnityPlayer.UnitySendMessage(gameObject, onCheckPrizeMethodName, serverResponse+ "," +prize );
		}
	}
	
	public static void sendMessageToUnityOnIsAdAvailable(int adResult, String token){
		Log.d("Unity in java", "sendMessageToUnityOnIsAdAvailable is called " );
		if(onAdExistsMethodName !=null){
	     UnityPlayer.UnitySendMessage(gameObject, onAdExistsMethodName, adResult + ";;;"+token );
	     Log.d("Unity in java", " ad availeble message sent to unity" );
		}
	}
	
	/**
	 * Concatenating with "" turns the ordinal into its decimal text, so 0 is sent as "0".
	 */
	protected static void sendMessageToUnityOnTokenVerifyFinished(int tokenResult){
		Log.d("Unity in java", "sendMessageToUnityOnTokenVerifyFinished is called " );
		if(onTokenVerifiedMethodName !=null){
	     UnityPlayer.UnitySendMessage(gameObject, onTokenVerifiedMethodName, tokenResult + "");
	     Log.d("Unity in java", " ad availeble message sent to unity" );
		}
	}
}

// Stand-in for the Unity engine's UnityPlayer: no engine runs here, so each message to a game object
// is written to the Android log under the tag "Unity", where tests and the example read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}

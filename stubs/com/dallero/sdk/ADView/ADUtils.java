// Stand-in for the ad SDK's listener types; Unity reads the enums' ordinals, so their order matters.
package com.dallero.sdk.ADView;

public class ADUtils {
	public interface ADResultListener {
		enum ADResult { SUCCESS, NO_AD, NOT_INITIALIZED }

		void onAdResult(ADResult adResult, String token);
	}

	public interface VerifyTokenListener {
		enum TokenResult { VALID, INVALID }

		void onTokenVerified(TokenResult result);
	}
}

// Stand-in for the ad network's interstitial SDK, which is not rebuilt here: it shows no ad.
package com.appnext.appnextinterstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialManager {

	public static void showInterstitial(Activity activity, String placementId, int type) {
		Log.i("InterstitialManager", "stand-in: no interstitial for " + placementId);
	}
}

// Stand-in for the Tnk ad SDK's session, which is not served: no interstitial ever loads,
// hasInterstitialAd answers false and the listener is never called.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public class TnkSession {
    public static void prepareInterstitialAd(Context context, String placement, TnkAdListener listener) {
    }

    public static boolean hasInterstitialAd(Context context) {
        return false;
    }

    public static void showInterstitialAd(Activity activity) {
    }
}

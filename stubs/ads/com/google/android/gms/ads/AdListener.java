// Stand-in for the Google Mobile Ads SDK's ad listener, which is not served. The stand-in ads
// never load, so nothing calls these.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}

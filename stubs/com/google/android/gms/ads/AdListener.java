// Stand-in for the ads SDK's AdListener (the SDK is an ad service and is not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

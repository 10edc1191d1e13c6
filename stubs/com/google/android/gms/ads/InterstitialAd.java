// Stand-in for the ads SDK's InterstitialAd (the SDK is an ad service and is not rebuilt here):
// loadAd reports onAdLoaded at once, and show() puts a plain dark placeholder over the screen
// until Back dismisses it.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports onAdLoaded synchronously and needs a listener set, unlike the SDK, whose load is
     * asynchronous and whose listener is optional.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.DKGRAY);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
    }
}

// Stand-in for the ads SDK's banner AdView (the SDK is an ad service and is not rebuilt here):
// once loaded it shows a plain grey placeholder of its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Ignores the request and counts as loaded at once, with no check that an id and size were
     * set, unlike the SDK, which fetches an ad asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? (int) (adSize.width * density) : 0, loaded ? (int) (adSize.height * density) : 0);
    }
}

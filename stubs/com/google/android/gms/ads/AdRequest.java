// Stand-in for the ads SDK's AdRequest (the SDK is an ad service and is not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

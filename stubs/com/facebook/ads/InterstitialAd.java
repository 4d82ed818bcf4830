// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here.
// No ad is ever served: loadAd() answers onError (no fill) on the main thread.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NativeAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return false;
    }
}

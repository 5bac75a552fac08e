// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):
// no ad is ever served, so isAdLoaded() is always false and every button takes its direct path.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing; the SDK displays a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public static class LoadAdConfig {
        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}

// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):
// a banner view that never shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}

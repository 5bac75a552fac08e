// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):
// a banner view that never shows an ad and, like an empty banner, takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing; the SDK's loadAd fetches a banner.
     */
    public void loadAd() {
    }
}

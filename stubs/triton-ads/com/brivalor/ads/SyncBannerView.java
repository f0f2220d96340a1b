// Stands in for the Triton mobile SDK's SyncBannerView (the SDK is not served; the tree names its
// package com.brivalor): the view that shows the companion banner of an ad cue point while the ad
// plays. showSyncBanner(cuePoint) shows the view for a cue that carries an ad ("ad_vast_url"); a
// cue without one (an empty bundle) hides it.
package com.brivalor.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SyncBannerView extends FrameLayout {

    public SyncBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSyncBanner(Bundle cuePoint) {
        boolean hasAd = cuePoint != null && cuePoint.containsKey("ad_vast_url");
        setVisibility(hasAd ? View.VISIBLE : View.GONE);
    }
}

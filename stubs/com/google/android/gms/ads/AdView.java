package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Google Play services' banner AdView: an empty view that never loads an ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never loads or displays ads.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

// Stand-in for the ad SDK's InterstitialAd, an ad service that is not rebuilt here. No ad ever
// loads, so isLoaded() answers false and show() has nothing to show. It keeps the listener it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

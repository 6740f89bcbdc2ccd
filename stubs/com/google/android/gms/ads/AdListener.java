// Stand-in for the ad SDK's AdListener, an ad service that is not rebuilt here. The app overrides
// onAdClosed to start a game when a shown interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

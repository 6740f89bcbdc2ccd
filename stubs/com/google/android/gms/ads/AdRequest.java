// Stand-in for the ad SDK's AdRequest, an ad service that is not rebuilt here. Since no ad ever
// loads, a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

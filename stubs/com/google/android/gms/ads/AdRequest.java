// Stand-in for Google Mobile Ads, written for this project: no ad ever fills; not the real library.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Test devices make no difference: the stand-in serves no ads at all. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK's AdRequest: an ad request made by its Builder; the ad service is not rebuilt, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// A plain stand-in for the ad service's request; it carries nothing.
package com.google.android.gms.ads;

/** An empty ad request, made with new AdRequest.Builder().build(). */
public class AdRequest {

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

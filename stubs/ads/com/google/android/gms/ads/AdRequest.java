// Stand-in for Google Mobile Ads (not served by any registry here): the members this app calls.
package com.google.android.gms.ads;

/** Stand-in: a request for an ad; it carries nothing. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

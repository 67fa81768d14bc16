// Stand-in for Google Mobile Ads (not served by any registry here): the members this app calls.
package com.google.android.gms.ads;

/** Stand-in: why no ad was loaded. */
public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}

// Stand-in for Google Mobile Ads (not served by any registry here): the members this app calls.
package com.google.android.gms.ads;

/** Stand-in: the size of a banner. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

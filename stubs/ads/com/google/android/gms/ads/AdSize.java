// Stand-in for Google Mobile Ads (not served by any registry here): the members this app calls.
package com.google.android.gms.ads;

/** Stand-in: the size of a banner, in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the Google Mobile Ads legacy mediation and rewarded-video API (play-services-ads
// 17 and older, not served). Ads are not rebuilt: these types only let the app's adapters compile
// and run; an ad's size in dp (-1 width: the full width; -2 height: as tall as the ad needs).
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height));
    }
}

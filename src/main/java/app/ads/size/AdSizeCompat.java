/*
 * Wraps a Google Mobile Ads AdSize and hands width, height, equality, hash code and string form to
 * it, so wrappers compare by their wrapped sizes. The constants give common sizes built through
 * the three-argument constructor.
 */
package app.ads.size;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeCompat {

    public final AdSize adSize;

    public final int getHeight() {
        return adSize.getHeight();
    }

    public final int getWidth() {
        return adSize.getWidth();
    }

    @Override
    public final boolean equals(Object other) {
        // Null or any other type, including a bare AdSize with the same dimensions, gives false.
        if (!(other instanceof AdSizeCompat)) {
            return false;
        }

        AdSizeCompat myType = (AdSizeCompat) other;
        return adSize.equals(myType.adSize);
    }

    @Override
    public final int hashCode() {
        return adSize.hashCode();
    }

    @Override
    public final String toString() {
        return adSize.toString();
    }

    public static final AdSizeCompat FLUID = new AdSizeCompat(-1, -2, "mb");
    public static final AdSizeCompat BANNER = new AdSizeCompat(320, 50, "mb");
    public static final AdSizeCompat LARGE_RECTANGLE = new AdSizeCompat(300, 250, "as");
    public static final AdSizeCompat FULL_BANNER = new AdSizeCompat(468, 60, "as");
    public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90, "as");
    public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600, "as");

    /**
     * The footer argument is discarded and only width and height reach the AdSize. So
     * FULL_BANNER's "as" and BANNER's "mb" have no effect on the result.
     */
    public AdSizeCompat(int width, int height, String footer) {
        this(new AdSize(width, height));
    }

    public AdSizeCompat(AdSize adSize) {
        this.adSize = adSize;
    }

}

/*
 * Joins scheme and host into a base URL at class load and derives the asset URL templates from it.
 * Each template holds a %1$s format slot for one argument.
 */
package app;

/**
 * Base and static asset URLs.
 */
public abstract class UrlConstants {
    /**
     * These fields are not final, but baseUrl and the final templates are computed once at class
     * load, so a later change to scheme or host does not reach them.
     */
    public static String scheme = "https";
    public static String host = "www.travelapp.example";
    public static String baseUrl = scheme + "://" + host;

    public static String defaultBaseUrl = baseUrl;
    public static String fallbackBaseUrl = defaultBaseUrl;

    public static final String bookingProviderIconUrl =
        baseUrl + "/static/booking-provider-%1$s-android.png";

    public static final String scraperLogoUrl =
        baseUrl + "/static/assets/hotels/scrapers/%1$s@2x.png";

    public static final String appIconUrl = baseUrl + "/static/icon-%1$s-android.png";
}

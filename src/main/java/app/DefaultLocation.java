package app;

/**
 * Default coordinates (New York City).
 */
public class DefaultLocation
{
    /**
     * Fallback coordinates used when no location is known.
     */
    public static final Float nycLongitude = -73.98402f;
    public static final Float nycLatitude = 40.754932f;
}

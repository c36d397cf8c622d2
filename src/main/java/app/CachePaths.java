/*
 * Builds each cache directory path once, at class load, by appending fixed folder names to the
 * storage directory that SeltedexApplication.getStorageDir() returns.
 */
package app;

import com.seltedex.android.SeltedexApplication;

public final class CachePaths {
    // Define the app data dir for Storage
    public static final String appDataDir = SeltedexApplication.getStorageDir() +
        "/com.seltedex.android";

    public static final String flightResultsCacheDir = appDataDir + "/FlightResultsCache";

    public static final String logosCacheDir = appDataDir + "/LogosCache";

    /**
     * Two levels below appDataDir, unlike the other cache folders.
     */
    public static final String imageCacheDir = appDataDir + "/ImageCache/hm";
}

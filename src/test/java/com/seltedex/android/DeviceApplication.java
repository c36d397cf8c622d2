package com.seltedex.android;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;
import org.robolectric.Robolectric;

/**
 * The app as Robolectric's device runs it (robolectric.properties names it). A real device has an
 * ANDROID_ID, which the app reads to make its device id, and creates the manifest's content providers
 * before the application's onCreate (MetricsProvider hands New Relic its context there); Robolectric's
 * device does neither, so this does both before the app starts. It also starts the app's server stand-in
 * (stubs/server) and points the app at it, as the developer console's server setting does.
 */
public class DeviceApplication extends SeltedexApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(
                        Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        standin.StandInServer.serve(this);
        // A new device has not launched yet; the app keeps that in static fields, which outlive one
        // test's device in this JVM.
        app.HttpClient.launched = false;
        app.HttpClient.launchInFlight = false;
        app.HttpClient.pendingRequests.clear();
        super.onCreate();
    }
}

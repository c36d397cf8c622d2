package com.seltedex.android;

import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app as Robolectric's device runs it (robolectric.properties names it). A real device has an
 * ANDROID_ID, which the app reads to make its device id, and creates the manifest's content providers
 * before the application's onCreate (MetricsProvider hands New Relic its context there); Robolectric's
 * device does neither, so this does both before the app starts. It also starts the app's server stand-in
 * (stubs/server) and points the app at it, as the developer console's server setting does. A phone also
 * has Google Play services installed (signed with Google's release key, at least the version the app's
 * play-services library asks for), and its account service binds the authenticators apps declare
 * (DeviceAccountManager, named in robolectric.properties).
 */
public class DeviceApplication extends SeltedexApplication {
    @Override
    public void onCreate() {
        // A fixed value, so every run derives the same device id.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // Each test is a new process: WorkManager is started anew by its provider below (Robolectric
        // keeps the library's static instance from the tests before).
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        // So are Firebase's default app and its instance-id store (FirebaseInitProvider, below).
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.iid.FirebaseInstanceId.clearInstancesForTest();
        try {
            // GET_PROVIDERS fills the providers array; a package that declares none leaves it
            // null, hence the empty-array fallback below.
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                // Each provider is created in manifest order and registered under its manifest
                // authority, which runs its onCreate before the application's own start-up.
                Robolectric.setupContentProvider(
                        Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A provider class named in the manifest but missing from the classpath stops start-up
            // rather than leaving that provider out.
            throw new IllegalStateException(e);
        }
        // Both packages are installed before super.onCreate, so they are present when the app's
        // own start-up runs.
        installPlayServices();
        standin.StandInServer.serve(this);
        // Each test is a new process to the app, whose launch is not sent yet (Robolectric keeps the
        // app's static fields from the tests before).
        synchronized (app.HttpClient.pendingRequests) {
            app.HttpClient.pendingRequests.clear();
            app.HttpClient.launched = false;
            app.HttpClient.launchInFlight = false;
        }
        // New subjects replace those left by earlier tests, and every test starts from true and
        // ALLOW.
        tosNeededSubject = io.reactivex.subjects.BehaviorSubject.createDefault(true);
        blockingStatusSubject = io.reactivex.subjects.BehaviorSubject.createDefault(
                com.seltedex.android.accounts.data.ETSCBlockingStatus.ALLOW);
        // The activity counters restart at zero, as they would in a new process.
        BaseActivity.createdActivityCount = 0;
        BaseActivity.startedActivityCount = 0;
        app.util.LaunchPrefs.launchCount = 0;
        super.onCreate();
    }

    /** Google Play services and the Play Store, both signed with Google's release key. */
    private void installPlayServices() {
        Signature google;
        try {
            // Google's release certificate, first in play-services-basement 17.1.0's table of Google keys
            // (obfuscated names of that version: a change of the pinned version means reading them anew)
            Field keys = Class.forName("com.google.android.gms.common.zzi").getDeclaredField("zzaj");
            keys.setAccessible(true);
            // Element 0 of the static array is the certificate object; its getBytes result becomes
            // the one Signature both packages carry.
            Object release = ((Object[]) keys.get(null))[0];
            Method bytes = Class.forName("com.google.android.gms.common.zzd").getDeclaredMethod("getBytes");
            bytes.setAccessible(true);
            google = new Signature((byte[]) bytes.invoke(release));
        } catch (ReflectiveOperationException e) {
            // A reflection failure stops start-up instead of installing packages with no
            // signature.
            throw new IllegalStateException(e);
        }
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            // The version code comes from the play-services library on the classpath, so a
            // minimum-version check against it is met exactly.
            p.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            p.signatures = new Signature[] {google};
            Shadows.shadowOf(getPackageManager()).installPackage(p);
        }
    }

    /**
     * A request to the server stand-in from outside the app (a web page's script, another device), with a
     * form body when one is given and the account token when one is given.
     */
    public static String request(String method, String path, String form, String token) throws Exception {
        // Each call opens its own connection, and the token, when given, travels in the
        // Access-Token header.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(standin.StandInServer.get().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Access-Token", token);
        }
        if (form != null) {
            // setDoOutput must come before getOutputStream; without a form, no body is sent.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status, so only a successful body comes
        // back, decoded as UTF-8.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}

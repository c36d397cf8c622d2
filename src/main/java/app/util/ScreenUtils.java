/*
 * Static screen and device queries. Most read the Resources of SeltedexApplication.instance, so
 * that instance must exist before they are called, while a few take an Activity or Context
 * instead. Size buckets come from three sources that can disagree: the configuration's
 * screen-layout size class, smallestScreenWidthDp, and the sw600dp and sw720dp boolean resources.
 * Espresso detection is computed once and then cached.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.util.AndroidUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenUtils {

    public static AtomicBoolean espressoDetected;

    public static boolean isEspressoRunning() {
        // The lock makes the lazy check run only once; the result, which depends on whether the
        // Espresso class can be loaded, then holds for the life of the process.
        synchronized (ScreenUtils.class) {
            if (espressoDetected == null) {
                boolean isRunning;
                try {
                    Class.forName("android.support.test.espresso.Espresso");
                    isRunning = true;
                } catch (ClassNotFoundException e) {
                    isRunning = false;
                }
                espressoDetected = new AtomicBoolean(isRunning);
            }
            return espressoDetected.get();
        }
    }


    // Checks if the smallest width (whichever it is) is at least 360dp.
    public static boolean isScreenAtLeast360dp(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float ratio = activity.getResources().getDisplayMetrics().density;
        // Converts raw pixels to dp; for example 720x1280 px at density 2 is 360x640 dp, whose
        // smaller side reaches 360, so the result is true in either orientation.
        float widthDp = metrics.widthPixels / ratio;
        float heightDp = metrics.heightPixels / ratio;

        return Math.min(widthDp, heightDp) >= 360;
    }

    public static int getScreenWidthPx() {
        return SeltedexApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx() {
        return SeltedexApplication.instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;

        Resources resources = SeltedexApplication.instance.getResources();
        // Looks up the platform's status bar dimension by name; an id of 0 means it was not found,
        // and 0 is returned.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Helper for checking if the screen orientation is landscape.
     */
    public static boolean isLandscape() {
        return SeltedexApplication.instance.getResources().
                getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A small screen (screen size class SMALL). */
    public static boolean isSmallScreen() {
        return screenSize() == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** A large or extra-large screen. */
    public static boolean isLargeScreen() {
        // The size classes are ordered constants, so >= LARGE also covers XLARGE.
        return screenSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A narrow screen: its smallest width is under 360dp. */
    public static boolean isCompactScreen() {
        // Unlike isSmallScreen, this tests the smallest width in dp, not the size class.
        return SeltedexApplication.instance.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    private static int screenSize() {
        return SeltedexApplication.instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isTablet() {
        // Tablet here means only that the sw600dp resource is true.
        return isSw600dp();
    }

    public static boolean isSw600dp() {
        return SeltedexApplication.instance.getResources().getBoolean(R.bool.sw600dp);
    }

    public static boolean isSw720dp() {
        return SeltedexApplication.instance.getResources().getBoolean(R.bool.sw720dp);
    }

    public static AndroidUtils.ScreenLayout getScreenLayout() {
        int screenSize = SeltedexApplication.instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return AndroidUtils.ScreenLayout.LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                // XLARGE falls out of the switch to NORMAL unless the SDK is above GINGERBREAD;
                // SMALL and undefined sizes also map to NORMAL.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    return AndroidUtils.ScreenLayout.XLARGE;
                }
        }
        return AndroidUtils.ScreenLayout.NORMAL;
    }

    public static void vibrate(BaseActivity baseActivity) {
        Vibrator vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 64 ms; if the vibrator service is missing, nothing happens.
            vibrator.vibrate(64);
        }
    }

    public static void applyDialogSizing(Dialog dialog) {
        // Replaces any OnShowListener already set on the dialog.
        dialog.setOnShowListener(new DialogSizeListener(dialog));
    }
}

package com.seltedex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.TimeZone;

import app.util.ScreenUtils;

/**
 * What the device offers: its platform level, its screen and its time zone.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The platform draws an action bar from Honeycomb on. */
    public static boolean hasActionBar() {
        return isHoneycombOrLater();
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The list and the details side by side: a tablet held in landscape. */
    public static boolean useTabletPane(Activity activity) {
        // Both conditions must hold, so a tablet in portrait or a phone in landscape gets the
        // single pane. Orientation is read at each call, so the result follows rotation.
        return ScreenUtils.isTablet() && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Time lines get extra padding where the clocks change for daylight saving time. */
    public static boolean useDstPadding(Context context) {
        // Depends only on whether the default time zone observes daylight saving at all, not on
        // the dates being shown.
        return TimeZone.getDefault().useDaylightTime();
    }

    /** The theme's pressed-state background for a borderless button. */
    public static Drawable getSelectableBackground(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable background = a.getDrawable(0);
        // The array must be recycled after reading, and only after getDrawable; the drawable stays
        // valid afterwards. getDrawable returns null when the theme lacks the attribute.
        a.recycle();
        return background;
    }
}

/*
 * Keeps a static application context set by Companion.init and uses it to sort the screen size
 * into the AndroidUtils ScreenLayout values LARGE, XLARGE or NORMAL. init must run before
 * getScreenLayout, which throws an uninitialized-property exception while the context is null.
 */
package app.util.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.seltedex.android.util.AndroidUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public static final Companion Companion = new Companion(null);
    public static Context appContext;

    public static final Context getContext() {
        return appContext;
    }

    public static final void setContext(Context value) {
        appContext = value;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void init(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Log.d("DeviceUtils", "DeviceUtils: init");
            setContext(context);
        }

        public final AndroidUtils.ScreenLayout getScreenLayout() {
            Context context = getContext();
            if (context != null) {
                Resources resources = context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                // The mask keeps only the size bits of screenLayout, dropping the other layout
                // bits packed into the same int.
                int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                // Only the large and xlarge size buckets get their own layouts; small, normal and
                // undefined all become NORMAL. XLARGE needs SDK_INT above 9, so an xlarge screen
                // on API 9 reports NORMAL.
                return size == Configuration.SCREENLAYOUT_SIZE_LARGE ? AndroidUtils.ScreenLayout.LARGE : Build.VERSION.SDK_INT > 9 && size == Configuration.SCREENLAYOUT_SIZE_XLARGE ? AndroidUtils.ScreenLayout.XLARGE : AndroidUtils.ScreenLayout.NORMAL;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        }
    }
}

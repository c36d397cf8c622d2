/*
 * isTransparent reads three window attributes from the activity's theme in one TypedArray and
 * returns true when any of them is set. windowSwipeToDismiss counts as well, not only translucent
 * and floating.
 */
package app.util;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Tells whether an activity's theme makes its window translucent or floating. Such activities may
 * not lock their orientation (Android 8.0 throws when they do).
 */
public final class TransparencyHelper {
    public static final TransparencyHelper INSTANCE = new TransparencyHelper();

    private TransparencyHelper() {
    }

    public boolean isTransparent(Activity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            return attributes.getBoolean(0, false) || attributes.getBoolean(1, false)
                    || attributes.getBoolean(2, false);
        } finally {
            // Recycled in finally, so the TypedArray is given back even when reading a value
            // throws.
            attributes.recycle();
        }
    }
}

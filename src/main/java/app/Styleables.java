/*
 * Static aliases for four generated attribute arrays. Each field holds the same array object as
 * its R.styleable counterpart, so the R.styleable index constants apply to it unchanged. The
 * private constructor prevents instances.
 */
package app;

import com.seltedex.android.R;

/**
 * The attribute sets of the app's custom views, as the views read them with
 * obtainStyledAttributes (by index, in the order of their declare-styleable).
 */
public final class Styleables {
    public static final int[] HipEditTextView = R.styleable.HipEditTextView;
    public static final int[] FtueCoachView = R.styleable.FtueCoachView;
    public static final int[] DiscoverStatusView = R.styleable.DiscoverStatusView;
    public static final int[] DiscoverHolidayFilter = R.styleable.DiscoverHolidayFilter;

    private Styleables() {
    }
}

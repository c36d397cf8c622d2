package app.base;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.ui.ScrollSafeViewPager;

/**
 * Forwards page events to an optional {@link ViewPager.e_2} and re-lays out the
 * {@link ScrollSafeViewPager} when a page is selected.
 */
public class PagerListenerWrapper implements ViewPager.e_2 {

    /**
     * Listener wrapper used when a caller's own listener must still get page events.
     */
    public final ScrollSafeViewPager pager;
    public final ViewPager.e_2 delegate;

    public PagerListenerWrapper(final ScrollSafeViewPager pager,
                                final ViewPager.e_2 delegate) {
        this.pager = pager;
        this.delegate = delegate;
    }

    @Override
    public void a(final int position,
                             final float positionOffset,
                             final int positionOffsetPixels) {
        if (delegate != null) {
            delegate.a(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void b(final int position) {
        if (delegate != null) {
            delegate.b(position);
        }
        // Runs after the delegate, so the pager re-measures for the newly selected page even with
        // no delegate.
        pager.requestLayout();
    }

    @Override
    public void a(final int type) {
        if (delegate != null) {
            delegate.a(type);
        }
    }
}

/*
 * Each callback checks delegate for null first, so the wrapper works with no delegate at all. Only
 * onPageSelected adds behaviour of its own: it asks the pager for a new layout after the delegate
 * has run.
 */
package app.base;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.ui.ScrollSafeViewPager;

/**
 * Forwards page events to an optional {@link ViewPager.OnPageChangeListener} and re-lays out the
 * {@link ScrollSafeViewPager} when a page is selected.
 */
public class PagerListenerWrapper implements ViewPager.OnPageChangeListener {

    public final ScrollSafeViewPager pager;
    public final ViewPager.OnPageChangeListener delegate;

    public PagerListenerWrapper(final ScrollSafeViewPager pager,
                                final ViewPager.OnPageChangeListener delegate) {
        this.pager = pager;
        this.delegate = delegate;
    }

    @Override
    public void onPageScrolled(final int position,
                             final float positionOffset,
                             final int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
        // Called after the delegate and whether or not one exists, so the pager is laid out again
        // on every page selection.
        pager.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(final int type) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(type);
        }
    }
}

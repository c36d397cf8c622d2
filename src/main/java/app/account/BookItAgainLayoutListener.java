/*
 * Global-layout listener that waits until the book-it-again pager has a width. It then removes
 * itself and pads the pager so a single card width sits centred, with a page margin of half that
 * padding.
 */
package app.account;

import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.home.BookItAgainFragment;

import app.dashboard.gate.CardWidthHelper;

/**
 * After the first layout of the pager, pads it so that each page is one card wide and the next card
 * peeks in from the side.
 */
public class BookItAgainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BookItAgainFragment fragment;

    public BookItAgainLayoutListener(BookItAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewPager viewPager = fragment.getViewPager();
        // With no pager yet, the listener stays registered and tries again on the next layout
        // pass.
        if (viewPager == null) {
            return;
        }
        // Only run once.
        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 1080 px pager and a 900 px card give side 90, so 90 px padding on each side
        // and a 45 px margin. A card at least as wide as the pager gives side 0 or less, and
        // nothing changes.
        int side = (viewPager.getWidth() - CardWidthHelper.getCardWidth()) / 2;
        if (side > 0) {
            viewPager.setPadding(side, viewPager.getPaddingTop(), side, viewPager.getPaddingBottom());
            viewPager.setPageMargin(side / 2);
        }
    }
}

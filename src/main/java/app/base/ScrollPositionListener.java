/*
 * On each layout of the watched view, sets the scroll view's lock offset to that view's top within
 * the scroll content.
 */
package app.base;

import android.view.View;

import com.seltedex.android.ui.LockableScrollView;
import app.discover.common.LayoutWatcher;

/**
 * A listener that locks $scrollView to the scroll position of the laid-out child view.
 */
public class ScrollPositionListener implements LayoutWatcher.Callback {
  public final LockableScrollView scrollView;

  public ScrollPositionListener(LockableScrollView scrollView) {
    this.scrollView = scrollView;
  }

  @Override
  public void onLayout(View view) {
    int[] loc1 = new int[2];
    view.getLocationOnScreen(loc1);

    int[] loc2 = new int[2];
    scrollView.getLocationOnScreen(loc2);

    int scrollY = scrollView.getScrollY();

    // The screen y difference plus the current scroll gives the position in the content: a view at
    // y 500, a scroll view at 100 and a scroll of 50 give an offset of 450.
    LockableScrollView.setScrollLockOffset(scrollView, loc1[1] - loc2[1] + scrollY);
  }
}

package app.discover.listeners;

import com.seltedex.android.discover.views.VerticalStickyScrollViewContainer;
import com.seltedex.android.ui.ObservableScrollView;

/**
 * Listener to handle scroll events. This refreshes the position of the sticky container.
 */
public class StickyScrollListener implements ObservableScrollView.OnScrollChangedListener {
  public final VerticalStickyScrollViewContainer container;

  public StickyScrollListener(VerticalStickyScrollViewContainer container) {
    this.container = container;
  }

  @Override
  public void onScrollChanged() {
    // Every scroll change repositions the sticky container.
    VerticalStickyScrollViewContainer.refreshPosition(container);
  }
}

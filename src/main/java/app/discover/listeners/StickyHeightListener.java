/*
 * On each layout pass, refreshes the stored geometry that the sticky container uses. This is its
 * offset inside the scroll view, its height as the shadow offset, and the shadow view's Y when one
 * exists.
 */
package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.VerticalStickyScrollViewContainer;

import app.discover.common.LayoutWatcher;

/**
 * Listener to handle layout events. This updates the state of the view (scroll offset, shadow
 * offset, etc).
 */
public class StickyHeightListener implements LayoutWatcher.Callback {
  public final VerticalStickyScrollViewContainer container;

  public StickyHeightListener(VerticalStickyScrollViewContainer container) {
    this.container = container;
  }

  @Override
  public void onLayout(View view) {
    // The offset is read from the scroll view because the container's position relative to the
    // scroll view changes after layout.
    VerticalStickyScrollViewContainer.assignScrollOffset(container,
        VerticalStickyScrollViewContainer.getScrollView(container).getOffsetInScrollView(container));
    VerticalStickyScrollViewContainer.assignShadowOffset(container, container.getHeight());
    // A container without a shadow view keeps its previous shadow Y.
    if (VerticalStickyScrollViewContainer.getShadowView(container) != null) {
      VerticalStickyScrollViewContainer
          .assignShadowY(container, VerticalStickyScrollViewContainer.getShadowView(container).getY());
    }
  }
}

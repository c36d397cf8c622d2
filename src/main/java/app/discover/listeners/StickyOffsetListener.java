package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.VerticalStickyScrollViewContainer;

import app.discover.common.LayoutWatcher;

/**
 * Listener for layout changes. This records the y position of the container as the sticky
 * position.
 */
public class StickyOffsetListener implements LayoutWatcher.Callback {
  public final VerticalStickyScrollViewContainer container;

  public StickyOffsetListener(VerticalStickyScrollViewContainer container) {
    this.container = container;
  }

  @Override
  public void onLayout(View view) {
    // Each layout records the container's current y as its sticky position.
    VerticalStickyScrollViewContainer.assignStickyY(container, container.getY());
  }
}

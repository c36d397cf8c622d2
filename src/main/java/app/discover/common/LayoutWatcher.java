/*
 * Forwards each global layout pass on a view's tree to a callback. A oneShot watcher removes
 * itself before its first call. The class never registers itself; it only handles removal.
 */
package app.discover.common;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
  public View view;
  public Callback callback;
  public boolean oneShot;

  public LayoutWatcher(View view, Callback callback) {
    this.view = view;
    this.callback = callback;
    this.oneShot = true;
  }

  public LayoutWatcher(View view, Callback callback, boolean oneShot) {
    this.view = view;
    this.callback = callback;
    this.oneShot = oneShot;
  }

  public void unregister() {
    // Before Jelly Bean, only the older removeGlobalOnLayoutListener name is available.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    } else {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }

  @Override
  public void onGlobalLayout() {
    // Removing the watcher before the callback runs means a layout triggered by the callback
    // cannot reach a one-shot watcher again.
    if (oneShot) {
      unregister();
    }
    callback.onLayout(view);
  }

  public interface Callback {
    void onLayout(View view);
  }
}

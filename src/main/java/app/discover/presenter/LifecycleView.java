package app.discover.presenter;

/**
 * Lifecycle callbacks shared by every discover view contract.
 */
public interface LifecycleView {

  /** Called when the view is being removed. */
  void onDestroy();

  /** Called when the view is being paused. */
  void onPause();
}

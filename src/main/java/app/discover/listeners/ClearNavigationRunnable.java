package app.discover.listeners;

/**
 * {@link Runnable} that performs the back press after the navigation button was clicked.
 */
public class ClearNavigationRunnable implements Runnable {
  public final NavigationClickListener owner;

  /**
   * @param owner the listener that created this runnable
   */
  public ClearNavigationRunnable(NavigationClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The fragment's back handler runs first, then the host activity's back press.
    owner.presenter.onBackPressed();
    DiscoverSearchFragment.getHostActivity(owner.presenter).onBackPressed();
  }
}

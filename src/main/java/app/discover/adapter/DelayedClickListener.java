/*
 * Wraps another click listener so that it runs 200 ms later, posted through the holder's show-more
 * view onto the UI thread's queue; the runnable carries the clicked view along.
 */
package app.discover.adapter;

import android.view.View;

/*
 A listener that delays its callback.
 */
public class DelayedClickListener implements View.OnClickListener {

  private final static int DELAY_MS = 200;

  public final View.OnClickListener listener;
  public final DealAdapter.DealViewHolder holder;

  public DelayedClickListener(DealAdapter.DealViewHolder holder, View.OnClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  @Override
  public void onClick(final View view) {
    holder.showMoreView.postDelayed(new DelayedClickRunnable(this, view), DELAY_MS);
  }
}

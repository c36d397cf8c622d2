/*
 * Runs the wrapped click listener with the view that was first clicked, after
 * StatusClickListener's 200 ms delay.
 */
package app.discover.listeners;

import android.view.View;

/**
 * Runnable object to delay the click view
 */
public class StatusClickRunnable implements Runnable {
  public final StatusClickListener wrapper;
  public final View view;

  public StatusClickRunnable(StatusClickListener wrapper, View view) {
    this.wrapper = wrapper;
    this.view = view;
  }

  @Override
  public void run() {
    // A null wrapped listener makes the delayed click do nothing.
    if (wrapper.listener != null) {
      wrapper.listener.onClick(view);
    }
  }
}

package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.DiscoverStatusView;

/**
 * Listener used to wrap the listeners given back to the discover status view
 */
public class StatusClickListener implements View.OnClickListener {
  public final View.OnClickListener listener;
  public final DiscoverStatusView statusView;

  public StatusClickListener(DiscoverStatusView view, View.OnClickListener listener) {
    statusView = view;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    // Posting delays the wrapped click by 200 ms to let the button feedback show.
    DiscoverStatusView.getActionButton(statusView)
        .postDelayed(new StatusClickRunnable(this, view), 200);
  }
}

/*
 * Shows a ResultsFragment in a single-pane activity and routes back presses: while the fragment
 * reports state 1 it gets goBack, otherwise the activity's default back handling runs; the casts
 * rely on createFragment's type.
 */
package com.seltedex.android.flights.ui.phone;

import com.seltedex.android.BaseSinglePaneActivity;
import app.base.BaseFragment;
import com.seltedex.android.flights.ui.ResultsFragment;

public final class ResultsActivity extends BaseSinglePaneActivity {
  @Override
  protected final BaseFragment createFragment() {
    return new ResultsFragment();
  }

  @Override
  public final void onBackPressed() {
    // Let the fragment handle back while it is in state 1.
    if (fragment != null
        && ((ResultsFragment) fragment).getState() == 1) {
      ((ResultsFragment) fragment).goBack();
    } else {
      super.onBackPressed();
    }
  }
}

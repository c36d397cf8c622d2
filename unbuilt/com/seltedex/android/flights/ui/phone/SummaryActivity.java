/*
 * Shows a SummaryFragment in a single-pane activity and offers a send action in one of two places,
 * chosen by DeviceUtil.hasActionBar(). When an action bar exists, the action comes from the
 * summary menu; otherwise a button is added through ActionBarHelper with a SendButtonListener
 * holding this activity and the fragment.
 */
package com.seltedex.android.flights.ui.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.seltedex.android.BaseSinglePaneActivity;
import com.seltedex.android.R;
import app.base.BaseFragment;
import com.seltedex.android.flights.ui.SummaryFragment;
import com.seltedex.android.util.DeviceUtil;
import com.seltedex.android.util.ActionBarHelper;

public final class SummaryActivity extends BaseSinglePaneActivity {
  @Override
  protected final BaseFragment createFragment() {
    return new SummaryFragment();
  }

  @Override
  protected final void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    final SummaryFragment f = (SummaryFragment) fragment;

    // On devices with an action bar, these buttons are in the ActionBar.
    if (!DeviceUtil.hasActionBar()) {
      ActionBarHelper.addButton(
          this, R.drawable.icon_send, new SendButtonListener(this, f));
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    if (DeviceUtil.hasActionBar()) {
      getMenuInflater().inflate(R.menu.summary, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.menu_send:
        // The menu path calls send on the fragment directly and does nothing if there is no
        // fragment.
        if (fragment != null) {
          ((SummaryFragment) fragment).send();
        }
        break;

      default:
        // Items other than send go to the base class, and its result is returned.
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }
}

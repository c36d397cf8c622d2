/*
 * Phone and tablet screen that hosts a BookFragment; sending is done through the fragment's send
 * method. On phones this is an action-bar button, and on tablets a menu item.
 */
package com.seltedex.android.hotels.ui.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.base.BaseFragment;
import com.seltedex.android.BaseSinglePaneActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.BookFragment;
import com.seltedex.android.util.ActionBarHelper;
import app.util.ScreenUtils;

public final class BookActivity extends BaseSinglePaneActivity 
{
  /** {@inheritDoc} */
  @Override
  protected final BaseFragment createFragment() {
    return new BookFragment();
  }
  
  @Override
  protected final void onPostCreate(Bundle bundle) {
    super.onPostCreate(bundle);
    BookFragment fragment = (BookFragment) this.fragment;
    
    if (!ScreenUtils.isTablet()) {
      // Phones get the send action as an action-bar button here, in place of the options-menu item
      // that tablets inflate.
      ActionBarHelper.addActionButton(this, R.drawable.icon_send, new SendListener(this, fragment));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    if (ScreenUtils.isTablet()) {
      getMenuInflater().inflate(R.menu.summary, menu);
    }
    
    return super.onCreateOptionsMenu(menu);
  }

  /** {@inheritDoc} */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    
    switch (item.getItemId()) {
    case R.id.menu_send:
      // A send item that arrives before the fragment exists is still reported as handled, but
      // nothing is sent.
      if (fragment != null) {
        ((BookFragment) fragment).send();
      }
      handled = true;
      break;
    default:
      handled = super.onOptionsItemSelected(item);
    }
    
    return handled;
  }
}

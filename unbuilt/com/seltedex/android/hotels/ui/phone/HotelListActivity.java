/*
 * Hosts a HotelListFragment in a single-pane activity; on sw600dp screens it resets the action bar
 * navigation to its first item on each resume.
 */
package com.seltedex.android.hotels.ui.phone;

import app.base.BaseFragment;
import com.seltedex.android.BaseSinglePaneActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.HotelListFragment;

/**
 * Phone version of the hotel list activity.
 */
public final class HotelListActivity extends BaseSinglePaneActivity {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseFragment createFragment() {
		return new HotelListFragment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (getResources().getBoolean(R.bool.sw600dp)) {
			getActionBar().setSelectedNavigationItem(0);
		}
	}
}

package com.seltedex.android;

import app.account.SearchHomeFragment;
import app.base.BaseFragment;

/**
 * Hosts the home fragment.
 */
public final class HomeActivity extends BaseSinglePaneActivity {

    /**
     * Each call returns a new SearchHomeFragment; the base class calls this only on a fresh start.
     */
    @Override
    protected final BaseFragment createFragment() {
        return new SearchHomeFragment();
    }
}

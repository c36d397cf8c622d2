/*
 * Activity that shows the account screen with the bottom navigation's account tab selected, resets
 * to a fresh AccountFragment root, then passes its launch intent to handleFragmentIntent.
 */
package com.seltedex.android.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.ui.BottomNavView;

import app.account.AccountFragment;

public final class AccountHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_home);
        this.setupActionBar();
        this.selectTab(BottomNavView.Tab.ACCOUNT);
        this.resetToRootFragment();
        this.handleFragmentIntent(this.getIntent());
    }

    @Override
    public Fragment createRootFragment() {
        // A new AccountFragment is returned on every call, so each reset starts from fresh
        // fragment state.
        return (Fragment) (new AccountFragment());
    }
}

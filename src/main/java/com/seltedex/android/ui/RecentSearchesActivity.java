/*
 * Hosts a RecentSearchesFragment that shows the full list of recent searches. As the
 * RecentSearchesDeleter, it starts RecentSearchesService to delete them, and it narrows the
 * deletion to one search kind when the launching intent carries the flight-only or hotel-only
 * extra.
 */
package com.seltedex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.history.RecentSearchesDeleter;
import com.seltedex.android.history.RecentSearchesService;
import com.seltedex.android.home.RecentSearchesFragment;

import app.home.dashboard.DashboardStateHolder;

public class RecentSearchesActivity extends BaseActivity implements RecentSearchesDeleter {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_search_details);
        // The tag check stops a fragment restored after recreation from being added a second time.
        if(getSupportFragmentManager().findFragmentByTag("details") == null) {
            // The full list, with its delete buttons.
            RecentSearchesFragment fragment = new RecentSearchesFragment();
            fragment.setCompact(true);
            fragment.setVisibleLimit(-1);
            addFragment(R.id.fragment_container, fragment, "details");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once the fragment's view stands, it is fed the searches the trips job keeps.
        ((RecentSearchesFragment) getSupportFragmentManager().findFragmentByTag("details"))
                .setRecentSearches(DashboardStateHolder.INSTANCE.getRecentSearches().getValue());
    }

    @Override
    public void deleteRecentSearches() {
        Intent intent = RecentSearchesService.newIntent(this);

        // If both extras are present, the hotel put runs second and overwrites the kind, so the
        // service receives hotel. If neither is present, the kind is left unset.
        if (getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteFlights")) {
            intent.putExtra("RecentSearchesService.EXTRA.SearchKind", "flight");
        }

        if (getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteHotels")) {
            intent.putExtra("RecentSearchesService.EXTRA.SearchKind", "hotel");
        }

        startService(intent);
    }
}

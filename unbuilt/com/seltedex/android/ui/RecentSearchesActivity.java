package com.seltedex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.history.RecentSearchesDeleter;
import com.seltedex.android.history.RecentSearchesService;

/**
 * Hosts the recent searches list and starts the service that deletes those searches.
 */
public class RecentSearchesActivity extends BaseActivity implements RecentSearchesDeleter {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_search_details);
        // The fragment is added only when none exists under the "details" tag, so recreating the
        // activity does not stack a second copy over the restored one.
        if(getSupportFragmentManager().findFragmentByTag("details") == null) {
            addFragment(R.id.fragment_container, new RecentSearchesFragment(), "details");
        }
    }

    @Override
    public void deleteRecentSearches() {
        // Without either extra no search kind is set on the service intent. If both extras are
        // present, the hotel kind is put last and replaces the flight kind.
        Intent intent = RecentSearchesService.newIntent(this);

        if (getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteFlights")) {
            intent.putExtra("RecentSearchesService.EXTRA.SearchKind", "flight");
        }

        if (getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteHotels")) {
            intent.putExtra("RecentSearchesService.EXTRA.SearchKind", "hotel");
        }

        startService(intent);
    }
}

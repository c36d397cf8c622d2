package com.seltedex.android.flights.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.ui.BaseActionBarView;
import com.seltedex.android.ui.SafeImageView;

import java.util.ArrayList;

/**
 * Activity that displays the flight deals for a single destination.
 * 
 * The background of the action bar changes opacity based on the scroll of the ListView,
 * and the destination name is shown as title once the background is mostly opaque.
 */

public class FlightDealsDestinationActivity extends BaseActivity {
    FlightDeal flightDeal;
    private City city;
    private ListView listView;
    private DestinationResultsAdapter adapter;

    /** ActionBar and its background. */
    private ActionBar actionBar;
    private Drawable actionBarBackground;
    private AdapterView.OnItemClickListener onItemClickListener = new DestinationItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay feature must be requested before super.onCreate and setContentView, or the
        // window rejects it; it lets the list scroll under the action bar.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both extras are used without null checks in bindHeaderView and loadFlightResults, so
        // callers must supply them.
        this.flightDeal = intent.getParcelableExtra("flight_destination_deal");
        this.city = intent.getParcelableExtra("flight_destination_city");

        setContentView(R.layout.activity_flight_deals_destination);
        listView = (ListView) findViewById(R.id.flight_deals_destination_list);
        listView.setOnItemClickListener(onItemClickListener);

        // Add the header with the city image.
        bindHeaderView();

        // Attach the adapter onto the ListView.
        loadFlightResults();

        // Set up the ActionBar to be initially transparent.
        actionBar = getActionBar();
        actionBarBackground = new ColorDrawable(getResources().getColor(R.color.hipBlue));
        actionBarBackground.setAlpha(0);
        actionBar.setBackgroundDrawable(actionBarBackground);

        // Set the OnScrollListener onto the ListView, so the ActionBar fades in on scroll.
        listView.setOnScrollListener(new DestinationScrollListener(this));

        // Set the "Search other dates" button.
        findViewById(R.id.search_other_dates).setOnClickListener(
                new SearchOtherDatesClickListener(this));
    }

    private void loadFlightResults() {
        ArrayList<FlightResult> flightResults = new ArrayList<FlightResult>();
        ArrayList<FlightResult> weekendResults = flightDeal.getResults("weekend");
        if (weekendResults != null && !weekendResults.isEmpty()) {
            // At most the first two weekend deals.
            flightResults.addAll(Lists.partition(weekendResults,
                    Math.min(weekendResults.size(), 2)).get(0));
        }
        // Counted before the best results are appended, so the adapter knows the first
        // numWeekendDeals rows are weekend deals.
        int numWeekendDeals = flightResults.size();
        ArrayList<FlightResult> bestFlights = flightDeal.getResults("best");
        if (bestFlights != null) {
            flightResults.addAll(bestFlights);
        }

        adapter = new DestinationResultsAdapter(this, flightResults, numWeekendDeals);
        listView.setAdapter(adapter);
    }

    // The header reuses the home screen's flight deal card layout.
    private void bindHeaderView() {
        // Inflated with the list as parent but not attached, so the card's layout params are kept
        // until addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.home_flight_deal, listView, false);
        headerView.setPadding(0, 0, 0, 0); // Overwrite the default padding.

        // Square the card corners.
        CardView cardView = (CardView) headerView.findViewById(R.id.card_view);
        cardView.setRadius(0.0F);
        // Added before loadFlightResults sets the adapter, which keeps the header at position 0.
        listView.addHeaderView(headerView);

        final SafeImageView thumbnailView = (SafeImageView) headerView.findViewById(R.id.thumbnail);
        final TextView destinationNameView = (TextView) headerView
                .findViewById(R.id.destination_name);
        final TextView price = (TextView) headerView.findViewById(R.id.price);
        final View priceContainer = headerView.findViewById(R.id.price_container);

        thumbnailView.setDefaultImageResId(R.drawable.placeholder);
        thumbnailView.setImageUrl(com.google.common.base.Strings.nullToEmpty(city.getImageUrl()),
                SeltedexApplication.requestQueue);
        destinationNameView.setText(city.getName());
        destinationNameView.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/TheHandExtrablack.otf"));
        price.setText(flightDeal.getPrice().getFormattedPrice());
        // The price is set but its container is hidden in this header.
        priceContainer.setVisibility(View.GONE);
    }

    /** 
     * Update the alpha value of the action bar based on the scroll position of the ListView.
     * 
     * The background becomes more opaque the further the list is scrolled, and the
     * destination name is shown as title once the alpha reaches a threshold.
     */
    private void updateActionBarAlpha(AbsListView view, int firstVisibleItem) {
        if (actionBarBackground == null) return;

        final int totalBottomCursorHeight = getResources().getDimensionPixelSize(
                R.dimen.bottomActionBarSize);
        final int imageHeight = getResources().getDimensionPixelSize(
                R.dimen.homescreenHeaderHeight) - 64;
        final View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            final int top = -firstChild.getTop();
            // Approximates total scroll assuming every row is as tall as the first visible child;
            // with rows of 200 px, item 2 and top -50 gives 450.
            final int scrolledDistance = top + firstVisibleItem * firstChild.getHeight();
            final int maxScroll = imageHeight - totalBottomCursorHeight;
            // Clamps distance to 0..maxScroll and scales to 0..255; with maxScroll 400 and
            // distance 200, alpha is 127.
            final int newAlphaValue = (int) ((float) Math.min(Math.max(scrolledDistance, 0),
                    maxScroll) / maxScroll * 255f);
            actionBarBackground.setAlpha(newAlphaValue);

            // Forces a relayout so the new background alpha is redrawn.
            actionBar.getCustomView().requestLayout();
            if (actionBar != null) {
                final int titleThreshold = 155;
                final int newAlphaFavoring1HundredAsMax = newAlphaValue;
                if (newAlphaFavoring1HundredAsMax >= titleThreshold) {
                    // Title alpha runs from 0 at alpha 155 up to 1.0 at 255, so the title fades in
                    // over the last 100 alpha steps.
                    final int modifiedAlpha = newAlphaFavoring1HundredAsMax - titleThreshold;
                    setActionBarTitle((CharSequence) city.getName());
                    BaseActionBarView.setTitleAlpha(actionBar, ((float) modifiedAlpha) / 100f);
                } else {
                    // Below the threshold the title is cleared so only the header card shows the
                    // name.
                    setActionBarTitle((CharSequence) null);
                }
            }
        }
    }
}

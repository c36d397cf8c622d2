/*
 * Hosts the flight itinerary summary screen and offers static helpers that add or remove a saved
 * itinerary in FlightItineraryStore. onCreate reads the search token and tab identifier from the
 * launching intent and passes the same intent to the ItineraryFragment declared in the layout. The
 * static reloadPending flag is cleared on every open and after each save or remove; nothing in
 * this class sets it to true. Back presses first hide the fragment's sliding panel and only leave
 * the screen once it is already hidden.
 */
package com.seltedex.android.flights.ui;

import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightItineraryStore;
import com.seltedex.android.flights.data.models.SavedItinerary;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.HashMap;

public final class SummaryActivity extends BaseActivity {
    
    public static boolean reloadPending = false;
    
    public ItineraryFragment itineraryFragment;
    
    private String searchToken;
    private String searchTabIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        reloadPending = false; // Cleared whenever the activity is opened.
        
        setContentView(R.layout.activity_flights_summary);
        super.initActionBar();
        super.setActionBarIcon(R.drawable.ic_ab_left_white);
        super.setTitle(R.string.activity_label_flights_summary);

        Intent intent = getIntent();
        searchToken = intent.getStringExtra("search-token");
        searchTabIdentifier = intent.getStringExtra("search-tab-iden");

        // The fragment comes from the inflated layout, so setContentView has to run before this
        // lookup.
        itineraryFragment = (ItineraryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_itinerary);
        itineraryFragment.readArguments(intent);
    }
    
    /**
     * Adds the SavedItinerary found under "saved-itin" in the bundle to the stored itineraries.
     */
    public static void saveItinerary(Bundle bundle) {
        SavedItinerary itinerary = (SavedItinerary) bundle.getParcelable("saved-itin");
        HashMap<String,SavedItinerary> itineraries = new HashMap<String,SavedItinerary>();
        
        // Read, modify, write on the whole map stored under the itinerary's store key; the map is
        // keyed by itinerary id, so saving an id that already exists replaces the earlier entry.
        if (FlightItineraryStore.loadItineraries(itinerary.getStoreKey()) != null) {
            itineraries.putAll(FlightItineraryStore.loadItineraries(itinerary.getStoreKey()));
        }
        
        // When loadItineraries returns null, the itinerary is put into a new empty map.
        itineraries.put(itinerary.getId(), itinerary); // Add the one we just got
        
        FlightItineraryStore.saveItineraries(itinerary.getStoreKey(), itineraries); // Store the updated map
        
        reloadPending = false;
    }
    
    public static void removeItinerary(Bundle bundle) {
        SavedItinerary itinerary = (SavedItinerary) bundle.getParcelable("saved-itin");
        HashMap<String,SavedItinerary> itineraries = new HashMap<String,SavedItinerary>();
        
        if (FlightItineraryStore.loadItineraries(itinerary.getStoreKey()) != null) {
            itineraries.putAll(FlightItineraryStore.loadItineraries(itinerary.getStoreKey()));
        }
        
        // Removing an id that is not stored changes nothing, yet the map is still written back.
        itineraries.remove(itinerary.getId());
        
        FlightItineraryStore.saveItineraries(itinerary.getStoreKey(), itineraries); // Store the updated map

        reloadPending = false;
    }

    public String getSearchToken() {
        return searchToken;
    }
    
    public String getSearchTabIdentifier() {
        return searchTabIdentifier;
    }

    @Override
    public void onBackPressed() {
        // With the panel open, one back press only hides it; a second press then leaves the
        // screen.
        if (itineraryFragment.getPanelState() == PanelState.HIDDEN) {
            super.onBackPressed();
        } else {
            itineraryFragment.setPanelState(PanelState.HIDDEN);
        }
    }
}

package com.seltedex.android.hotels.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.PriceResult;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.ui.DrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the drawer hotel results screens (HotelsActivity): holds the search (where, dates,
 * guests, rooms, place), the hotels and prices received for it, the hotels shown after the map
 * area is applied, and the list or map tab. The list and map are the fragments tagged "list" and
 * "map"; subclasses fill them in updateResults.
 */
public abstract class BaseHotelsActivity extends DrawerActivity {

    public enum Tab { LIST, MAP }

    public Tab currentTab = Tab.LIST;

    public String where;
    public long checkInMillis;
    public long checkOutMillis;
    public int guests = 2;
    public int rooms = 1;
    public boolean tonightOnly;
    public double searchLat = Double.MIN_VALUE;
    public double searchLng = Double.MIN_VALUE;

    public String searchCityId;
    public String cityName;
    public LatLng searchLatLng;
    public LatLng mapCenter;
    public float zoom;
    public Location lastLocation;
    public HotelSort sort;
    public String recentSearchId;
    public boolean favoritesMode;

    public List<Hotel> hotels = new ArrayList<Hotel>();
    /** The hotels inside the visible map area, in the order received. */
    public List<Hotel> filtered = new ArrayList<Hotel>();
    public Hotel selectedHotel;
    public final Map<String, PriceResult> prices = new HashMap<String, PriceResult>();
    public final Map<String, Double> distances = new HashMap<String, Double>();
    public CameraPosition cameraPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            applyExtras(intent.getExtras());
        }
    }

    /** Reads the search from intent extras; missing ones keep their current values. */
    public void applyExtras(Bundle extras) {
        where = extras.getString("where", where);
        checkInMillis = extras.getLong("checkIn", checkInMillis);
        checkOutMillis = extras.getLong("checkOut", checkOutMillis);
        guests = extras.getInt("guests", guests);
        rooms = extras.getInt("rooms", rooms);
        tonightOnly = extras.getBoolean("deals", tonightOnly);
        searchLat = extras.getDouble("lat", searchLat);
        searchLng = extras.getDouble("lon", searchLng);
        searchCityId = extras.getString("city_id", searchCityId);
    }

    /** Sets the content view, then the views that depend on it. */
    protected void finishSetup() {
        setContentView(R.layout.activity_hotels);
        setupActionBar();
        initViews();
    }

    protected void initViews() {
        selectTab(currentTab);
    }

    /** Shows the list or the map fragment and hides the other. */
    public void selectTab(Tab tab) {
        currentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        Fragment list = fm.findFragmentByTag("list");
        Fragment map = fm.findFragmentByTag("map");
        FragmentTransaction ft = fm.beginTransaction();
        if (list != null) {
            if (tab == Tab.LIST) ft.show(list); else ft.hide(list);
        }
        if (map != null) {
            if (tab == Tab.MAP) ft.show(map); else ft.hide(map);
        }
        ft.commitAllowingStateLoss();
    }

    /** Keeps the map area the user looks at; updateResults then shows the hotels inside it. */
    protected void applyCameraPosition(CameraPosition position) {
        cameraPosition = position;
        mapCenter = position.target;
    }

    /** Recomputes the shown hotels from the received ones and the map area, then redraws. */
    protected void updateResults() {
        List<Hotel> shown = new ArrayList<Hotel>();
        if (hotels != null) {
            for (Hotel hotel : hotels) {
                if (cameraPosition == null || hotel.getLocationLatLng() == null
                        || isInMapArea(hotel.getLocationLatLng())) {
                    shown.add(hotel);
                }
            }
        }
        filtered = shown;
        refreshHotelList();
    }

    /**
     * Whether a point lies in the area around the map centre that one 256-pixel tile covers at the
     * camera's zoom (360 degrees at zoom 0, halving with each zoom level).
     */
    public boolean isInMapArea(LatLng point) {
        LatLng target = cameraPosition.target;
        double halfSpan = 180.0 / Math.pow(2, cameraPosition.zoom);
        return Math.abs(point.latitude - target.latitude) <= halfSpan
                && Math.abs(point.longitude - target.longitude) <= halfSpan;
    }

    /** Redraws the list fragment's view with the current results. */
    protected void refreshHotelList() {
        Fragment list = getSupportFragmentManager().findFragmentByTag("list");
        if (list != null && list.getView() != null) {
            list.getView().invalidate();
        }
    }

    public void showResults() {
        setVisibility(R.id.loading_root, View.GONE);
        setVisibility(R.id.no_results_root, View.GONE);
        selectTab(currentTab);
    }

    public void showFavorites() {
        showResults();
    }

    public void setFavoritesMode(boolean favoritesMode) {
        this.favoritesMode = favoritesMode;
    }

    public void showNoResultsMessage() {
        setVisibility(R.id.loading_root, View.GONE);
        setVisibility(R.id.no_results_root, View.VISIBLE);
    }

    /** Hands the chosen hotel back to the screen that started this one. */
    public void setHotelResult(String hotelId) {
        Intent data = new Intent();
        data.putExtra("hotel-id", hotelId);
        setResult(RESULT_OK, data);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

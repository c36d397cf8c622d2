/*
 * Draws hotel results and event pins on a Google map and keeps them in step with
 * HotelResultsFragment. showHotels snaps hotels to a screen-sized hexagonal grid and makes
 * numbered top markers for the first ten. The rest become single or cluster markers, one per grid
 * cell, and overlapping top markers are lifted on taller stems before they are added. Taps and
 * camera moves come back through the listener callbacks, which resolve markers through the lookup
 * maps and swap markers between selected and plain forms. setResultsFragment must run before those
 * callbacks, and map work waits until onMapReady stores the map.
 */
package app.hotels.booking;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.EventMapPip;
import com.seltedex.android.hotels.data.HotelMultipleMarker;
import com.seltedex.android.hotels.data.HotelSingleMarker;
import com.seltedex.android.hotels.data.HotelTopMarker;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.PricesResponse;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.seltedex.android.hotels.data.smb.SMBSummary;
import com.seltedex.android.hotels.ui.HeatmapTileProvider;
import com.seltedex.android.hotels.ui.HeatmapTileProvider.HeatmapOption;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.experiments.TravelLinksKt;
import app.util.AppDateFormats;
import calendar.picker.DateRangeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Serves as every map listener that setupMap registers, and as the favourite listener for the
 * hotel row shown in the bottom panel.
 */
public final class HotelMapFragment extends LocationMapFragment
        implements GoogleMap.InfoWindowAdapter,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener,
        HotelListAdapter.FavoriteListener {
    /**
     * Height of a row in a point-up hex grid relative to the column pitch, sqrt(3)/2 or about
     * 0.866. updateHexCoordinates scales the row pitch by it so that odd, half-shifted rows pack
     * tightly.
     */
    static final float hexRowRatio = (float) (Math.sqrt(3) / 2);

    /**
     * Event pins, keyed by event here and by their map marker below. addEventPin fills both maps,
     * and clearMarkers leaves them in place.
     */
    private final Map<DateRangeInfo, EventMapPip> eventPins = new HashMap<>();
    private final Map<Marker, EventMapPip> pipsByMarker = new HashMap<>();
    /**
     * Single markers keyed by map marker (for tap lookup) and by hotel id (for selection swaps).
     * Whenever a marker is replaced, both maps must be updated together.
     */
    private final Map<Marker, HotelSingleMarker> singleMarkersByMarker = new HashMap<>();
    private final Map<String, HotelSingleMarker> singleMarkersByHotelId = new HashMap<>();
    /**
     * Top markers keyed by hotel id and by map marker. Only a top marker's overlay marker is used
     * as the key in topMarkersByMarker.
     */
    private final Map<String, HotelTopMarker> topMarkersByHotelId = new HashMap<>();
    private final Map<Marker, HotelTopMarker> topMarkersByMarker = new HashMap<>();
    /**
     * Cluster markers for hex cells that hold two or more hotels. They are kept only so
     * clearMarkers can remove them and are never looked up on tap.
     */
    private final HashSet<HotelMultipleMarker> multipleMarkers = new HashSet<>();
    /**
     * Base hotels of the top markers (ten or fewer), in result order. layoutTopMarkers walks this
     * list, so earlier hotels keep their spot and later ones are lifted.
     */
    private final List<BaseHotel> mappedHotels = new ArrayList<>();

    HotelResultsFragment resultsFragment;
    HeatmapTileProvider heatmapProvider;
    private TileOverlay heatmapOverlay;
    private FrameLayout infoWindowContainer;
    private boolean hasCentered;
    /**
     * Camera zoom that the cached degree spans belong to. setupMap resets it to Float.MIN_VALUE so
     * that the spans are recomputed.
     */
    private float zoom;
    private double lonSpan;
    private double latSpan;
    /**
     * Marker copies currently drawn in selected form. commitSelectedMarkers turns them back into
     * plain markers.
     */
    private HotelTopMarker selectedTopMarker;
    private HotelSingleMarker selectedSingleMarker;
    HotelV4 selectedHotel;
    /**
     * Largest screen y among the current top markers, set in showHotels. Every
     * addBaseAndOverlayMarkers call receives it, so markers rebuilt on selection use the same
     * value.
     */
    private int maxScreenY;
    /**
     * Passed to HotelListAdapter when the selected hotel's row is built; it stays -1 until
     * setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    
    /**
     * Taken from getActivity in onCreate and replaced with the results fragment's activity in
     * setResultsFragment.
     */
    Activity activity;
    /**
     * Null until onMapReady; most map work returns early while it is null.
     */
    private GoogleMap googleMap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map is requested on every resume. onMapReady then re-registers the listeners and
        // reapplies the selection through setupMap.
        getMapAsync(this);
    }

    /**
     * Returning null here makes the map ask getInfoContents for the window contents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map calls this when a marker's info window is about to show, including the window
        // onMarkerClick opens for event pins. That call is what opens the event panel. Returning
        // null from both adapter methods keeps the map's default window.
        if (pipsByMarker.containsKey(marker)) {
            onEventTap(pipsByMarker.get(marker).getEvent());
        }
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (null == googleMap) {
            return;
        }
        // The visible bounds are copied into the shared location filter before the results
        // fragment is notified, so the filter already holds the new bounds when the fragment
        // reacts.
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        Filters.get().locationFilter.setBounds(latLngBounds);

        resultsFragment.onMapCameraChanged(cameraPosition);
    }

    public void onEventTap(DateRangeInfo eventDateRangeInfo) {

        // Position is sent 1-based; for example, the event at position 0 is tracked as 1.
        AnalyticsHelper.Companion.trackEvent("meeting_pin_selected", "position", eventDateRangeInfo.getPosition() + 1);

        // The container is looked up lazily in the activity's layout. If it is absent, no event
        // panel is shown.
        if (null == infoWindowContainer) {
            infoWindowContainer = (FrameLayout) activity.findViewById(R.id.hotels_info_window);
        }

        if (null != infoWindowContainer) {
            final View view = buildEventInfoView(eventDateRangeInfo);
            // Whatever the panel held before, a hotel row or an earlier event, is replaced by the
            // new event view.
            infoWindowContainer.removeAllViews();
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_fade_in));

            infoWindowContainer.addView(view);
            infoWindowContainer.setVisibility(View.VISIBLE);
            infoWindowContainer.setOnClickListener(new NoOpClickListener(this));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only single markers open a hotel from their info window; other markers find no entry
        // here and are ignored.
        final HotelSingleMarker singleMarker = singleMarkersByMarker.get(marker);
        if (null != singleMarker) {
            resultsFragment.openHotel(singleMarker.getHotel().getBaseHotel());

            //log event
            EventProperties props1 = new EventProperties();
            // The properties come from the hotel that was just opened, plus the list's current
            // sort option.
            props1.setProperty("chains", singleMarker.getHotel().getBaseHotel().getChains());
            props1.setProperty("sort", resultsFragment.sortOption.getTrackingName());
            props1.setProperty("name", singleMarker.getHotel().getBaseHotel().getName());

            AnalyticsHelper.Companion.trackEvent("hotels_selectfromcallout", props1);
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // The map calls this only for taps that miss every marker; the selection is cleared
        // through the results fragment.
        resultsFragment.setSelectedHotel((HotelV4) null);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map is stored before setupMap runs, because setupMap skips listener registration
        // while the map is null.
        this.googleMap = googleMap;
        setupMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A tapped marker can be a single, top, cluster or event-pin marker; only the first two
        // resolve to a hotel.
        final HotelSingleMarker singleMarker = singleMarkersByMarker.get(marker);
        final HotelTopMarker topMarker = topMarkersByMarker.get(marker);

        // Cluster and event-pin taps end up here. Any selection is dropped and the hotel panel is
        // hidden; INVISIBLE keeps its layout space.
        if ((singleMarker == null) && (topMarker == null)) {
            if (null == infoWindowContainer) {
                infoWindowContainer = (FrameLayout) activity.findViewById(R.id.hotels_info_window);
            }

            deselectHotel();
            infoWindowContainer.removeAllViews();
            infoWindowContainer.setVisibility(View.INVISIBLE);
        } else {
            // The top marker's hotel is used only when no single marker matched. showSelectedInfo
            // then animates that hotel's row into the panel.
            selectedHotel = (null == singleMarker) ? topMarker.getHotel() : singleMarker.getHotel();
            showSelectedInfo(true);
        }
        // Every pin is unhighlighted first, so at most one pin stays highlighted after this tap.
        for (EventMapPip mapPip : pipsByMarker.values()) {
            mapPip.setSelected(false);
        }

        // an event pin's marker has been tapped
        {
            final EventMapPip pip = pipsByMarker.get(marker);
            if (null != pip) {
                pip.setSelected(true);
                // Opening the pin's info window makes the map call getInfoContents, which shows
                // the event panel.
                pip.getMarker().showInfoWindow();
            }
        }

        // Returning true consumes the tap for every marker kind, so the map skips its default
        // camera move and info window.
        return true;
    }

    void clearMarkers() {
        // Every hotel marker is removed from the map and the lookup maps are emptied; event pins
        // stay.
        for (HotelTopMarker topMarker : topMarkersByHotelId.values()) {
            topMarker.removeMarkers();
        }
        topMarkersByMarker.clear();
        topMarkersByHotelId.clear();
        for (HotelSingleMarker singleMarker : singleMarkersByHotelId.values()) {
            singleMarker.getMarker().remove();
        }
        singleMarkersByMarker.clear();
        singleMarkersByHotelId.clear();
        for (HotelMultipleMarker multipleMarker : multipleMarkers) {
            multipleMarker.getMarker().remove();
        }
        multipleMarkers.clear();
        // The selected markers are removed separately because the focus path of selectHotel can
        // create a selected top marker that is not in topMarkersByHotelId.
        if (null != selectedTopMarker) {
            selectedTopMarker.removeMarkers();
        }
        selectedTopMarker = null;
        if (null != selectedSingleMarker) {
            selectedSingleMarker.getMarker().remove();
        }
        selectedSingleMarker = null;
        // The overlay is removed but its reference is kept, so showHotels can add a fresh overlay
        // for the same provider.
        if (null != heatmapOverlay) {
            heatmapOverlay.remove();
        }
    }

    /**
     * Rebuilds all hotel markers for a new result list; null or empty input only clears the map.
     */
    public void showHotels(List<HotelV4> hotels) {
        if ((hotels == null) || (hotels.size() == 0)) {
            clearMarkers();
            return;
        }

        List<HotelV4> filteredHotels = new ArrayList<>();
        for (HotelV4 hotel : hotels) {
            // Hotels whose price amount equals Double.MIN_VALUE are dropped before any grid or
            // marker work.
            if (hotel.getPrice().getAmount() != Double.MIN_VALUE) {
                filteredHotels.add(hotel);
            }
        }

        clearMarkers();
        // The heatmap is re-added only when one was showing, since clearMarkers has just removed
        // its overlay.
        if (googleMap != null && heatmapOverlay != null && heatmapProvider != null) {
            heatmapOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapProvider));
        }
        // Hex coordinates must be written before buildMarkers groups hotels by them.
        updateHexCoordinates(filteredHotels);

        buildMarkers(filteredHotels);

        List<HotelTopMarker> topMarkers;
        // Below zoom 10.5 the top markers keep the stem height of 0 they were built with; from
        // 10.5 up, layoutTopMarkers lifts the ones that overlap. With no map, zoom is never taken
        // from the camera and stays below 10.5 (0 or Float.MIN_VALUE).
        if (zoom < 10.5F) {
            topMarkers = new ArrayList<>(topMarkersByHotelId.values());
        } else {
            topMarkers = layoutTopMarkers();
        }
        Collections.sort(topMarkers, new MarkerZIndexComparator(this));

        // maxScreenY ends as the lowest on-screen point, meaning the largest y, of any top marker.
        // With no map it stays 0.
        maxScreenY = 0;
        for (HotelTopMarker topMarker : topMarkers) {
            if(googleMap != null) {
                Point p = googleMap.getProjection().toScreenLocation(topMarker.getLocation());
                if (p.y > maxScreenY) {
                    maxScreenY = p.y;
                }
            }
        }

        // Add markers in reverse sorted order
        for (int i = topMarkers.size() - 1; i >= 0; i--) {
            // Nothing is added while maxScreenY is 0 or less, for example with no map or when
            // every marker sits at or above the top edge.
            if (maxScreenY > 0) {
                HotelTopMarker topMarker = topMarkers.get(i);
                topMarker.addBaseAndOverlayMarkers(maxScreenY);
                // Only the overlay marker is registered for tap lookup.
                topMarkersByMarker.put(topMarker.getOverlayMarker(), topMarker);
            }
        }
        // setupMap re-selects the current hotel on the fresh markers and resets zoom, so the next
        // call recomputes the grid spans.
        setupMap();
    }

    void addEventPin(DateRangeInfo event) {
        // Without a map the event is dropped, not queued.
        if (null == googleMap) {
            return;
        }
        final EventMapPip mapPip = new EventMapPip(googleMap, event);
        // Both maps are filled so that onMarkerClick and getInfoContents can resolve the pin from
        // its marker.
        eventPins.put(event, mapPip);
        pipsByMarker.put(mapPip.getMarker(), mapPip);
    }

    /**
     * Gives each top marker, in mappedHotels order, a stem height that lifts it clear of the
     * markers placed before it, and a z-index based on its lifted screen y.
     */
    private List<HotelTopMarker> layoutTopMarkers() {
        List<HotelTopMarker> sortedMarkers = new ArrayList<>();

        if (googleMap == null) {
            return sortedMarkers;
        }
        // Default spacing is slightly larger width of the plain marker
        double spacing_threshold = getTopMarkerSpacing();
        Projection projection = googleMap.getProjection();
        for (BaseHotel hotel : mappedHotels) {
            HotelTopMarker marker = topMarkersByHotelId.get(hotel.getId());
            Point marker_location = projection.toScreenLocation(marker.getLocation());


            // compare to all previously rendered markers
            List<HotelTopMarker> overlay_neighbours = new ArrayList<>();
            // Only markers within spacing_threshold horizontally can overlap this one, so all
            // others are skipped.
            for (HotelTopMarker other_marker : sortedMarkers) {
                if (!other_marker.equals(marker)) {
                    Point other_marker_location = projection.toScreenLocation(other_marker.getLocation());
                    float xDiff = (marker_location.x - other_marker_location.x);
                    if (Math.abs(xDiff) < spacing_threshold) {
                        overlay_neighbours.add(other_marker);
                    }
                }
            }

            // stemOffset grows until the lifted top is at least spacing_threshold away from every
            // neighbour's lifted top. Each push restarts the scan, because moving up can hit a
            // neighbour that was already checked.
            int stemOffset = 0;
            boolean anyOverlap;
            do {
                anyOverlap = false;
                for (HotelTopMarker overlay_neighbour : overlay_neighbours) {
                    Point other_marker_location = projection.toScreenLocation(overlay_neighbour.getLocation());
                    float xDiff = (marker_location.x - other_marker_location.x);

                    // Screen y grows downward, so y is negated to measure heights upward, and each
                    // stem adds to its own pin's height.
                    float yDiff = (-marker_location.y + stemOffset) -             // new position for pin
                            (-other_marker_location.y + overlay_neighbour.getStemHeight());     // existing position of pin

                    // Close enough to overlap?
                    double distance = Math.sqrt(xDiff * xDiff + yDiff * yDiff);
                    // Example with threshold 42: a pin at the same point as a neighbour with stem
                    // 0 gets yDiff 0 and distance 0, and the push is ceil(sqrt(42²) - 0) = 42. The
                    // next pass gives distance 42, which is not below 42, so the loop ends. With
                    // xDiff 10 the push is ceil(40.79) = 41. Each push is positive because
                    // distance < threshold implies |yDiff| < sqrt(threshold² - xDiff²).
                    if (distance < spacing_threshold) {
                        anyOverlap = true;

                        // Push pin minimum distance away from other
                        stemOffset += Math.ceil(
                                Math.sqrt(
                                        spacing_threshold * spacing_threshold -
                                                xDiff * xDiff) -
                                        yDiff);
                        break;
                    }
                }
            } while (anyOverlap);

            // Set layout offset properties
            marker.setStemHeight(0 + stemOffset);
            // Higher lifted tops draw above lower ones; for example, y 500 with offset 42 gives z
            // = 1000 - 458 = 542.
            marker.setZIndex(1000 - (marker_location.y - stemOffset));
            sortedMarkers.add(marker);
        }
        return sortedMarkers;
    }

    private double getTopMarkerSpacing() {
        // The spacing is the top-marker drawable's intrinsic width plus 5%; for example, 40 px
        // gives 42.
        return SeltedexApplication.instance.getResources().getDrawable(R.drawable.pip_hotel_marker_top).getIntrinsicWidth() * 1.05;
    }

    public void centerMap(GoogleMap map, LatLng latLng) {
        // Only the first call that has a map moves the camera, to zoom 11 on the point; later
        // calls leave the view as it is.
        if (!hasCentered && (map != null)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11.0F));
            hasCentered = true;
        }
    }

    private void setupMap() {
        // Registers this fragment for every map callback, then redraws the current selection as
        // selected markers without moving focus.
        if (null != googleMap) {
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMarkerClickListener(this);
            googleMap.setInfoWindowAdapter(this);
            googleMap.setOnInfoWindowClickListener(this);
            googleMap.setOnCameraChangeListener(this);

            selectHotelWithoutFocus(selectedHotel);
        }
        // Resets the cached zoom so that the next updateHexCoordinates recomputes the spans for
        // the current camera.
        zoom = Float.MIN_VALUE;
        setupLayersButton();
    }

    /**
     * Clears the selection both here and in the results fragment, then turns the selected markers
     * back into plain ones. Does nothing when no hotel is selected.
     */
    void deselectHotel() {
        if (null == selectedHotel) {
            return;
        }
        if(null != resultsFragment) {
            this.resultsFragment.selectedMapHotel = null;
        }
        selectedHotel = null;
        commitSelectedMarkers();
    }

    void refreshInfoWindow() {
        if (null != getInfoMarker()) {
            if (getInfoMarker().isInfoWindowShown()) {
                getInfoMarker().showInfoWindow();
            }
        }
    }

    private View buildEventInfoView(DateRangeInfo eventDateRangeInfo) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(eventDateRangeInfo.getStartDate().getTime());
        if (null != eventDateRangeInfo.getTimeZone()) {
            cal.setTimeZone(eventDateRangeInfo.getTimeZone());
        }
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; onEventTap adds it to the info container.
        final View container = inflater.inflate(R.layout.stub_events_infowindow, null);

        TextView title = (TextView) container.findViewById(R.id.event_title);
        TextView address = (TextView) container.findViewById(R.id.event_location);
        TextView meetTime = (TextView) container.findViewById(R.id.event_time);

        title.setText(eventDateRangeInfo.getLabel());
        address.setText(eventDateRangeInfo.getAddress());
        meetTime.setText(AppDateFormats.formatTimeSpan(eventDateRangeInfo));

        return container;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Snaps every hotel to the centre of a hex cell about 14 dp wide and writes it back through
     * setHexCoordinate. buildMarkers then groups hotels that share a centre.
     */
    private void updateHexCoordinates(List<HotelV4> hotels) {
        if (null == googleMap) {
            return;
        }

        final Resources r = activity.getResources();
        // 7 dp converted to pixels and truncated to a whole number.
        float hexScale = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, r.getDisplayMetrics());

        // Create hexagonal geometry
        VisibleRegion region = googleMap.getProjection().getVisibleRegion();
        // The degree spans are cached per zoom, so a pan at unchanged zoom reuses the old spans.
        if (zoom != googleMap.getCameraPosition().zoom) {
            zoom = googleMap.getCameraPosition().zoom;

            lonSpan = region.farRight.longitude - region.farLeft.longitude;
            latSpan = region.farLeft.latitude - region.nearLeft.latitude;
        }

        // Without a laid-out view no hex coordinates are written, and hotels keep whatever hex
        // coordinate they already had.
        if(getView() == null){
            return;
        }

        float pixelWidth  = getView().getWidth();
        float pixelHeight = getView().getHeight();
        // Degrees per pixel times hexScale gives the size of hexScale pixels in degrees on each
        // axis.
        double xPixelSize = lonSpan / pixelWidth * hexScale;
        double yPixelSize = latSpan / pixelHeight * hexScale;

        // The column pitch is two hexScale units; the row pitch is that times hexRowRatio.
        double xOffset = xPixelSize * 2;
        double yOffset = yPixelSize * 2 * hexRowRatio;

        for (HotelV4 hotel : hotels) {
            LatLng latlon = hotel.getBaseHotel().getLocation();
            // Example with yOffset 0.01 and xOffset 0.02: latitude 0.034 gives row 3, which is
            // odd. Longitude 0.084 (ratio 4.2) then gives round(3.7) + 0.5 = 4.5, so the centre is
            // (0.03, 0.09). On an even row the same ratio gives 4, or 0.08.
            float h = Math.round(latlon.latitude / yOffset);
            float w;
            // Odd rows are shifted by half a column; this includes negative rows such as -3, whose
            // remainder is -1.
            boolean shouldOffset = ((int) h) % 2 != 0;
            if (!shouldOffset) {
                w = Math.round(latlon.longitude / xOffset);
            } else {
                w = Math.round((latlon.longitude / xOffset) - 0.5f) + 0.5f;
            }

            LatLng hexCoordinate = new LatLng(h * yOffset, w * xOffset);

            hotel.getBaseHotel().setHexCoordinate(hexCoordinate);

        }
    }

    private void setupLayersButton() {
        final ImageView btn = (ImageView) activity.findViewById(R.id.layers_btn);

        if (null == btn) {
            return;
        }

        // A fresh listener is set on each setupMap call, replacing the previous one.
        btn.setOnClickListener(new HeatmapDialogClickListener(this));
    }

    /**
     * Turns the first ten hotels into numbered top markers and the rest into one single or cluster
     * marker per hex cell.
     */
    private void buildMarkers(List<HotelV4> hotels) {
        if (null == googleMap) {
            return;
        }

        // Hotels past the tenth are grouped by their hex centre, keyed by its "lat,lon" text.
        final HashMap<String, ArrayList<HotelV4>> coordLists = new HashMap<String, ArrayList<HotelV4>>();
        mappedHotels.clear();
        topMarkersByHotelId.clear();

        int count = 0;
        for (HotelV4 hotel : hotels) {
            SMBOffer offer = hotel.getStays().getSmbOffer();
            // The travel-link flag is true only when TravelLinksKt.isWelririaLinkedNow() holds and
            // the stay's SMB offer exists and has a discount.
            boolean shouldDisplayTravelLink = TravelLinksKt.isWelririaLinkedNow() && offer != null &&
                    TravelLinksKt.hasOfferDiscount(offer);
            // The first ten hotels in list order become top markers numbered 1 to 10. They are
            // only registered here; showHotels adds them to the map after layout.
            if (count < 10) {
                final HotelTopMarker topMarker = new HotelTopMarker(googleMap, hotel, 0, false, shouldDisplayTravelLink);
                topMarker.setHotelNumber(count + 1);
                topMarkersByHotelId.put(hotel.getBaseHotel().getId(), topMarker);
                mappedHotels.add(hotel.getBaseHotel());
            } else {
                if (null != hotel.getBaseHotel()) {
                    // A hotel without a hex centre, for example when updateHexCoordinates returned
                    // before writing, is reported to NewRelic and left off the map.
                    if (null == hotel.getBaseHotel().getHexCoordinate()) {
                        NewRelicHelper.Companion.recordException(new Exception("LatLng null for " + hotel.getBaseHotel().getId() + " " + hotel.getBaseHotel().getName()));
                    } else {
                        final String ll = String.format("%s,%s", hotel.getBaseHotel().getHexCoordinate().latitude,
                                hotel.getBaseHotel().getHexCoordinate().longitude);
                        if (coordLists.containsKey(ll)) {
                            ArrayList<HotelV4> llHotels = coordLists.get(ll);
                            llHotels.add(hotel);
                            coordLists.put(ll, llHotels);
                        } else {
                            ArrayList<HotelV4> llHotels = new ArrayList<HotelV4>();
                            llHotels.add(hotel);
                            coordLists.put(ll, llHotels);
                        }
                    }
                } else {
                    NewRelicHelper.Companion.recordException(new Exception("BaseHotel is Null, (no LatLng)"));
                }
            }
            // count advances for every hotel, so the cut-off at ten is by list position.
            ++count;
        }

        // Build plain and multi markers
        for (String coord : coordLists.keySet()) {
            ArrayList<HotelV4> llHotels = coordLists.get(coord);

            // A cell with one hotel gets a single marker; two or more hotels share one cluster
            // marker.
            if (llHotels.size() == 1) {
                final HotelSingleMarker singleMarker = new HotelSingleMarker(googleMap, llHotels.get(0), false);
                singleMarker.addMarkerToMap();
                singleMarkersByMarker.put(singleMarker.getMarker(), singleMarker);
                singleMarkersByHotelId.put(llHotels.get(0).getBaseHotel().getId(), singleMarker);
            } else {
                final HotelMultipleMarker multipleMarker = new HotelMultipleMarker(googleMap, llHotels);
                multipleMarker.addMarkerToMap();
                multipleMarkers.add(multipleMarker);
            }
        }
    }

    public void setResultsFragment(HotelResultsFragment resultsFragment) {
        // The fragment's activity is adopted as well, and later findViewById and inflater calls
        // use it.
        this.resultsFragment = resultsFragment;
        this.activity = resultsFragment.getActivity();
    }

    @Override
    public void updateLocation(Location l) {
        // Location updates are dropped until setResultsFragment has run.
        if(null != resultsFragment){
            resultsFragment.onLocationUpdated(l);
        }
    }

    private Marker getInfoMarker() {
        if ((null == resultsFragment) || (null == resultsFragment.selectedMapHotel)) {
            return null;
        }

        return null;
    }

    /**
     * Shows the selected hotel as one list row in the bottom panel and reports the selection to
     * the results fragment. Does nothing when no hotel is selected.
     */
    void showSelectedInfo(boolean animate) {
        if (null == selectedHotel) {
            return;
        }

        resultsFragment.setSelectedHotel(selectedHotel);
        HotelListAdapter hotelListAdapter = new HotelListAdapter(resultsFragment, this, selectedIndex);
        // Builds a row for this hotel alone, with position -1 and no recycled view or parent.
        final View view = hotelListAdapter.getView(selectedHotel, null, null, -1);

        // The container is looked up again on each call, unlike the lazy lookup in onEventTap.
        infoWindowContainer = (FrameLayout) activity.findViewById(R.id.hotels_info_window);
        infoWindowContainer.removeAllViews();
        if (animate) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_fade_in));
        }
        infoWindowContainer.addView(view);
        infoWindowContainer.setVisibility(View.VISIBLE);
        infoWindowContainer.setOnClickListener(new HotelMarkerClickListener(this));

    }

    void selectHotelWithoutFocus(HotelV4 hotel) {
        selectHotel(hotel, false);
    }

    /**
     * Marks hotel as selected and swaps its markers for selected versions. With focusOnHotel and a
     * selected top marker already on screen, only that top marker is replaced; otherwise the
     * previous selection is first turned back to plain.
     */
    void selectHotel(HotelV4 hotel, boolean focusOnHotel) {
        if ((hotel == null) || (googleMap == null)) {
            return;
        }
        // selectedHotel is set before the price check, so a hotel with no price data is still
        // selected while its markers stay unchanged.
        selectedHotel = hotel;

        PricesResponse priceData = resultsFragment.pricesByHotelId.get(hotel.getBaseHotel().getId());
        if (priceData == null) {
            return;
        }

        SMBSummary offer = priceData.getSmbOffer();
        boolean shouldDisplayTravelLink = TravelLinksKt.isWelririaLinkedNow() &&
                offer != null &&
                TravelLinksKt.hasSummaryDiscount(offer);
        final HotelTopMarker existingTopMarker = topMarkersByHotelId.get(hotel.getBaseHotel().getId());

        // Focus path: the old selected top marker is removed, and a new selected one is built for
        // this hotel at the old stem height.
        if ((null != selectedTopMarker) && focusOnHotel) {
            selectedTopMarker.removeMarkers();
            topMarkersByMarker.remove(selectedTopMarker.getOverlayMarker());

            final HotelTopMarker newTopMarker;
            if (existingTopMarker != null) {
                // retain isSMB and hotelNumber properties of original pin
                topMarkersByMarker.remove(existingTopMarker.getOverlayMarker());
                existingTopMarker.removeMarkers();
                int hotelNumber = existingTopMarker.getHotelNumber();
                newTopMarker = new HotelTopMarker(googleMap, hotel, existingTopMarker.getStemHeight(), true,
                        existingTopMarker.isSMB());
                newTopMarker.setHotelNumber(hotelNumber);
            } else {
                // retain properties of original pin (which is going away!)
                newTopMarker = new HotelTopMarker(googleMap, hotel, selectedTopMarker.getStemHeight(), true,
                        selectedTopMarker.isSMB());
                // A hotel without a top marker of its own is numbered 11, one past the ten
                // numbered top markers that buildMarkers creates.
                newTopMarker.setHotelNumber(11);
            }
            newTopMarker.addBaseAndOverlayMarkers(maxScreenY);

            selectedTopMarker = newTopMarker;
            topMarkersByMarker.put(newTopMarker.getOverlayMarker(), newTopMarker);

            // Returns without commitSelectedMarkers, so a selected single marker from an earlier
            // call stays as it is.
            return;
        }

        // The previous selection is turned back to plain before the new one is drawn.
        commitSelectedMarkers();

        // The top marker is rebuilt in selected form with the same stem height and number, and
        // both top-marker maps are pointed at the new marker. Its travel-link flag comes from the
        // price summary.
        HotelTopMarker topMarker = topMarkersByHotelId.get(hotel.getBaseHotel().getId());
        if (null != topMarker) {
            topMarker.removeMarkers();

            final HotelTopMarker newTopMarker = new HotelTopMarker(googleMap, hotel, topMarker.getStemHeight(), true, shouldDisplayTravelLink);
            newTopMarker.setHotelNumber(topMarker.getHotelNumber());
            newTopMarker.addBaseAndOverlayMarkers(maxScreenY);
            topMarkersByHotelId.put(hotel.getBaseHotel().getId(), newTopMarker);
            topMarkersByMarker.remove(topMarker.getOverlayMarker());
            topMarkersByMarker.put(newTopMarker.getOverlayMarker(), newTopMarker);

            selectedTopMarker = newTopMarker;
        }

        // The single marker is swapped the same way, and both single-marker maps are updated.
        HotelSingleMarker singleMarker = singleMarkersByHotelId.get(hotel.getBaseHotel().getId());
        if (null != singleMarker) {
            singleMarker.getMarker().remove();

            final HotelSingleMarker newSingleMarker = new HotelSingleMarker(googleMap, hotel, true);
            newSingleMarker.addMarkerToMap();
            singleMarkersByHotelId.put(hotel.getBaseHotel().getId(), newSingleMarker);
            singleMarkersByMarker.remove(singleMarker.getMarker());
            singleMarkersByMarker.put(newSingleMarker.getMarker(), newSingleMarker);

            selectedSingleMarker = newSingleMarker;
        }
    }

    /**
     * Turns the selected top and single markers back into plain ones, keeping hotel, stem height,
     * SMB flag and number. Both lookup maps are updated and the selection fields cleared; does
     * nothing without a map.
     */
    private void commitSelectedMarkers() {
        if (null == googleMap) {
            return;
        }

        if (null != selectedTopMarker) {
            final HotelTopMarker topMarker = new HotelTopMarker(googleMap, selectedTopMarker.getHotel(),
                    selectedTopMarker.getStemHeight(), false, selectedTopMarker.isSMB());
            topMarker.setHotelNumber(selectedTopMarker.getHotelNumber());
            topMarker.addBaseAndOverlayMarkers(maxScreenY);
            selectedTopMarker.removeMarkers();
            topMarkersByHotelId.put(selectedTopMarker.getHotel().getBaseHotel().getId(), topMarker);
            topMarkersByMarker.remove(selectedTopMarker.getOverlayMarker());
            topMarkersByMarker.put(topMarker.getOverlayMarker(), topMarker);

            selectedTopMarker = null;
        }

        if (null != selectedSingleMarker) {
            final HotelSingleMarker singleMarker = new HotelSingleMarker(googleMap, selectedSingleMarker.getHotel(), false);
            singleMarker.addMarkerToMap();
            selectedSingleMarker.getMarker().remove();
            singleMarkersByHotelId.put(selectedSingleMarker.getHotel().getBaseHotel().getId(), singleMarker);
            singleMarkersByMarker.remove(selectedSingleMarker.getMarker());
            singleMarkersByMarker.put(singleMarker.getMarker(), singleMarker);

            selectedSingleMarker = null;
        }
    }

    /**
     * Toggles the heatmap layer. Choosing the option already shown, or NONE, removes the layer;
     * any other option replaces it. For example, choosing option A while A is showing sets showing
     * to true, so the overlay is removed and none is added.
     */
    void setHeatmapOption(final HeatmapOption option) {
        final boolean showing = (null != heatmapProvider) && (heatmapProvider.getOption() == option);

        if (null != heatmapOverlay) {
            heatmapOverlay.remove();
            heatmapProvider = null;
        }

        if ((option != HeatmapOption.NONE) && !showing && (null != googleMap)) {
            heatmapProvider = new HeatmapTileProvider(option);
            heatmapOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(heatmapProvider));
        }
    }

    /**
     * Favourite changes from the selected-hotel row are forwarded to the results fragment.
     */
    @Override
    public void onFavoriteChanged(String hotelId, String name, boolean active) {
        resultsFragment.onFavoriteChanged(hotelId, name, active);
    }

    /**
     * Added favourites are forwarded to the results fragment as well.
     */
    @Override
    public void onFavoriteAdded(String id) {
        resultsFragment.onFavoriteAdded(id);
    }
}

/*
 * Shows hotel, flight and car recent searches as RecyclerView rows built from one shared layout.
 * Each kind shows or hides its own icons, titles and paddings. onBindViewHolder picks a bind
 * method by runtime type and sets a click listener that opens the search. When deletion is
 * enabled, the delete icon asks RecentSearchesService to delete the search and animates the row
 * out. RowRemoveAnimationListener then removes the entry from searches and notifies the adapter.
 * maxCount limits how many rows show without trimming the list.
 */
package app.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.cars.models.CarRecentSearch;
import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.history.RecentSearchesService;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import com.seltedex.android.service.TripsJobService;

import app.net.trips.ServiceUtil;
import app.util.AppDateFormats;
import app.util.DateUtils2;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RecentSearchAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read plural resources, load animations and start the service; the
     * listeners also reach it through getContext.
     */
    public Context context;
    /**
     * Holds the list passed to the constructor, not a copy, so removals after a delete also change
     * the caller's list.
     */
    public ArrayList<RecentSearch> searches;

    /**
     * Zero or any negative value means no cap; getItemCount applies it.
     */
    public int maxCount = -1;
    /**
     * When false, no bind method touches the delete icon, so it keeps the visibility set in the
     * layout.
     */
    public boolean showDeleteButton = false;

    public RecentSearchAdapter(Context context, ArrayList<RecentSearch> searches, boolean showDeleteButton, int maxCount) {
        this.context = context;
        this.searches = searches;
        this.showDeleteButton = showDeleteButton;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.row_dashboard_recent_search, parent, false);

        return new RecentSearchViewHolder(view);
    }

    /**
     * The caller must pass a HotelsRecentSearch, or the cast throws; onBindViewHolder checks the
     * type first.
     */
    public final void bindHotelRow(RecentSearchViewHolder holder, RecentSearch recentSearch) {
        HotelsRecentSearch hotelSearch = (HotelsRecentSearch) recentSearch;

        // Every kind-specific view is set explicitly because a recycled holder may last have shown
        // a flight or car row.
        holder.hotelIcon.setVisibility(View.VISIBLE);
        holder.carIcon.setVisibility(View.GONE);
        holder.flightIcon.setVisibility(View.GONE);
        holder.title2.setVisibility(View.GONE);
        holder.flightOnewayIcon.setVisibility(View.GONE);
        holder.flightRoundtripIcon.setVisibility(View.GONE);
        holder.subtitle2.setVisibility(View.VISIBLE);
        holder.paddingBottom.setVisibility(View.GONE);
        holder.paddingTop.setVisibility(View.GONE);

        // hotel search location
        holder.title1.setText(hotelSearch.getLocation());

        // date range and room count
        final long startDate = hotelSearch.getCheckin().getTime();
        final long endDate   = hotelSearch.getCheckout().getTime();
        final int rooms = hotelSearch.getRooms();
        final String dateRange  = DateUtils2.formatRange(AppDateFormats.weekdayNumericDate, startDate, endDate);
        // getQuantityString uses rooms both to pick the plural form and as its format argument.
        // The bullet separates the date range from the room text in subtitle1.
        final String roomCount = " \u2022 " + context.getResources().getQuantityString(R.plurals.rooms, rooms, rooms);
        holder.subtitle1.setText(dateRange + roomCount);

        // num hotels saved
        int hotelCount = hotelSearch.getFavoriteHotelNumber();
        // The favorite hotel number likewise picks the plural and fills it in.
        final String numHotels = context.getResources().getQuantityString(R.plurals.num_hotels_saved, hotelCount, hotelCount);
        holder.subtitle2.setText(numHotels);

        // delete
        if (showDeleteButton) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new HotelRecentSearchClickListener(this, hotelSearch, holder, recentSearch));
        }
    }

    /**
     * The caller must pass a CarRecentSearch; only its nested search record is read below.
     */
    public final void bindCarRow(RecentSearchViewHolder holder, RecentSearch recentSearch) {
        CarSearch.RecentSearch search = ((CarRecentSearch) recentSearch).getSearch();

        holder.carIcon.setVisibility(View.VISIBLE);
        holder.hotelIcon.setVisibility(View.GONE);
        holder.flightIcon.setVisibility(View.GONE);
        holder.flightOnewayIcon.setVisibility(View.GONE);
        holder.flightRoundtripIcon.setVisibility(View.GONE);
        holder.subtitle2.setVisibility(View.VISIBLE);
        holder.paddingBottom.setVisibility(View.GONE);
        holder.paddingTop.setVisibility(View.GONE);

        // airport codes
        if (search.getPickupAirport().getCode().equals(search.getDropoffAirport().getCode())) {
            holder.title1.setText(search.getPickupAirport().getCode() + " - " + search.getPickupAirport().getCode());
            holder.title2.setVisibility(View.GONE);
            holder.flightOnewayIcon.setVisibility(View.GONE);
        } else {
            holder.title2.setVisibility(View.VISIBLE);
            holder.title1.setText(search.getPickupAirport().getCode());
            holder.title2.setText(search.getDropoffAirport().getCode());
            holder.flightOnewayIcon.setVisibility(View.VISIBLE);

        }

        // date range
        final long pickupDate = new DateTime(search.getPickupDate()).getMillis();
        final long dropoffDate = new DateTime(search.getDropoffDate()).getMillis();
        final String dateRange = DateUtils2.formatRange(AppDateFormats.weekdayNumericDate, pickupDate, dropoffDate);
        // Times are lowercased and joined: "10:00 AM" and "6:00 PM" give "10:00 am - 6:00 pm".
        final String timeRange = search.getPickupTime().toLowerCase() + " - " + search.getDropoffTime().toLowerCase();
        holder.subtitle1.setText(dateRange);
        holder.subtitle2.setText(timeRange);

        // delete
        if (showDeleteButton) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // The car listener takes only the base RecentSearch, because it reads just the id and
            // trip.
            holder.deleteIcon.setOnClickListener(new CarRecentSearchClickListener(this, recentSearch, holder));
        }
    }

    /**
     * The caller must pass a FlightsRecentSearch. Flight rows show the padding views, which hotel
     * and car rows hide.
     */
    public final void bindFlightRow(RecentSearchViewHolder holder, RecentSearch recentSearch) {
        FlightsRecentSearch flightRecent = (FlightsRecentSearch) recentSearch;

        holder.hotelIcon.setVisibility(View.GONE);
        holder.carIcon.setVisibility(View.GONE);
        holder.flightIcon.setVisibility(View.VISIBLE);

        // airport city names
        final String firstCityName = flightRecent.getFlightSearch().getFirstSegment().getOriginCity();
        holder.title1.setText(firstCityName);
        holder.subtitle2.setVisibility(View.GONE);
        holder.title2.setVisibility(View.VISIBLE);
        holder.paddingBottom.setVisibility(View.VISIBLE);
        holder.paddingTop.setVisibility(View.VISIBLE);

        // destination, plus the extra segment count for multi-city searches
        final FlightSearch flightSearch = flightRecent.getFlightSearch();
        final StringBuilder sb = new StringBuilder();
        sb.append(flightSearch.getFirstSegment().getDestinationCity());
        // A round trip shows the round-trip icon. Multi-city searches and every other kind show
        // the one-way icon.
        switch (flightSearch.getSearchKind()) {
            case ROUNDTRIP:
                holder.flightOnewayIcon.setVisibility(View.GONE);
                holder.flightRoundtripIcon.setVisibility(View.VISIBLE);

                break;
            case MULTICITY:
                holder.flightOnewayIcon.setVisibility(View.VISIBLE);
                holder.flightRoundtripIcon.setVisibility(View.GONE);
                // Multi-city shows the first destination plus the other segment count: 3 segments
                // gives "BOS, +2".
                sb.append(", +");
                sb.append(flightSearch.getSegments().size() - 1);
                break;
            default:
                holder.flightOnewayIcon.setVisibility(View.VISIBLE);
                holder.flightRoundtripIcon.setVisibility(View.GONE);
                break;
        }
        holder.title2.setText(sb.toString());

        // date range and cabin
        final long startDate = flightRecent.getFlightSearch().getFirstSegment().getDate().getTime();
        final long endDate   = flightRecent.getFlightSearch().getLastSegment().getDate().getTime();
        final String cabin = flightRecent.getFlightSearch().getCabin();
        // "coach" in any letter case is shown as "Economy"; other cabins are shown as stored.
        final String display_cabin = cabin.equalsIgnoreCase("coach") ? "Economy" : cabin;
        final String dateRange = DateUtils2.formatRange(AppDateFormats.weekdayNumericDate, startDate , endDate);
        final String roomCount = " \u2022 " + display_cabin;
        holder.subtitle1.setText(dateRange + roomCount);

        // num flights saved
        final int passengers= flightRecent.getPassengers();
        final String numFlights = context.getResources().getQuantityString(R.plurals.num_flights_saved, passengers, passengers);
        holder.subtitle2.setText(numFlights);

        // delete
        if (showDeleteButton) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new FlightRecentSearchClickListener(this, flightRecent, holder, recentSearch));
        }
    }

    /**
     * The row is made visible first because RowRemoveAnimationListener sets a deleted row to GONE,
     * and that view may be recycled for another item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecentSearch recentSearch = searches.get(position);
        RecentSearchViewHolder viewHolder = (RecentSearchViewHolder) holder;

        viewHolder.itemView.setVisibility(View.VISIBLE);
        // A search of none of these three types gets no kind-specific binding and keeps whatever
        // the holder showed before.
        if (recentSearch instanceof HotelsRecentSearch) {
            bindHotelRow(viewHolder, recentSearch);
        } else if (recentSearch instanceof FlightsRecentSearch) {
            bindFlightRow(viewHolder, recentSearch);
        } else if (recentSearch instanceof CarRecentSearch) {
            bindCarRow(viewHolder, recentSearch);
        }

        // A new listener is created on each bind so that a tap opens the search now bound to the
        // row.
        viewHolder.root.setOnClickListener(new RecentSearchClickListener(this, recentSearch));
    }

    @Override
    public int getItemCount() {
        // With maxCount 3 and five searches, three rows show; with maxCount -1, all five show.
        return this.maxCount > 0 ? Math.min(searches.size(), this.maxCount) : searches.size();
    }


    /**
     * Looks up every child view once per inflated row, so binding does not call findViewById
     * again.
     */
    class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public View rowView;

        public View carIcon;
        public View flightIcon;
        public View hotelIcon;
        public View flightOnewayIcon;
        public View flightRoundtripIcon;
        public View paddingTop;
        public View paddingBottom;
        public View deleteIcon;

        public TextView title1;
        public TextView title2;
        public TextView subtitle1;
        public TextView subtitle2;

        public RecentSearchViewHolder(View itemView) {
            super(itemView);

            // rowView is the whole row, which is animated out and hidden on delete. root is the
            // child with id root that receives taps to open the search.
            this.rowView = itemView;
            this.root = itemView.findViewById(R.id.root);
            this.carIcon = itemView.findViewById(R.id.car_icon);
            this.hotelIcon = itemView.findViewById(R.id.hotel_icon);
            this.flightIcon = itemView.findViewById(R.id.flight_icon);
            this.paddingTop = itemView.findViewById(R.id.padding_top);
            this.paddingBottom = itemView.findViewById(R.id.padding_bottom);
            this.title1 = (TextView) itemView.findViewById(R.id.title1);
            this.subtitle1 = (TextView) itemView.findViewById(R.id.subtitle1);
            this.subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
            this.title2 = (TextView) itemView.findViewById(R.id.title2);
            this.flightRoundtripIcon = itemView.findViewById(R.id.flight_roundtrip_icon);
            this.flightOnewayIcon = itemView.findViewById(R.id.flight_oneway_icon);
            this.deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    /**
     * Starts RecentSearchesService with a delete action carrying the id, the kind string and the
     * trip, and leaves the adapter's list unchanged. Each delete listener passes its own kind:
     * "hotel", "flight" or "car".
     */
    public void deleteRecentSearch(String id, String kind, Trip trip) {
        final Intent intent = new Intent(context, RecentSearchesService.class);
        intent.setAction("RecentSearchesService.ACTION.DeleteRecentSearch");
        intent.putExtra("RecentSearchesService.EXTRA.SearchID", id);
        intent.putExtra("RecentSearchesService.EXTRA.SearchKind", kind);
        intent.putExtra(TripsJobService.tripKey, trip);
        ServiceUtil.startServiceWithTracking(RecentSearchAdapter.class, RecentSearchesService.class, context, intent);
    }

    /**
     * Slides the row out over 500 ms, overriding the animation's own duration. The list entry
     * stays until the animation ends, so the row keeps its place while it slides.
     */
    public void animateRemoval(final View viewToRemove, final RecentSearch search) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
        anim.setDuration(500L);
        anim.setAnimationListener(new RowRemoveAnimationListener(this, viewToRemove, search));
        viewToRemove.startAnimation(anim);
    }

    /**
     * Static accessor the listeners use to reach the adapter's context.
     */
    public static Context getContext(RecentSearchAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the live list as a raw ArrayList, so removals through it change the list this
     * adapter displays.
     */
    public static ArrayList getSearches(RecentSearchAdapter adapter) {
        return adapter.searches;
    }
}

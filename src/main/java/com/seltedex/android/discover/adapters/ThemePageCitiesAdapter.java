/*
 * Shows the destinations of a discover theme as cards, each with a price, a favorite heart, share
 * info and a background image, and optionally puts an exact-date header row in front of them.
 * exactDateMode shifts every city down one position, and cityIndex maps positions back to list
 * indices. setExactDateMode adds or removes only the header row, while updateDestinations swaps
 * the list and currency and redraws everything. Clicks on a card and on the header's close button
 * go to listener objects that receive this adapter.
 */
package com.seltedex.android.discover.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.sharing.view.SharingIconView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.discover.adapter.CollapseClickListener;
import app.discover.airports.DestinationFavoriteViewModel;
import app.links.urls.FlightSearchUri;
import f.e.a.A.margin.BaseHolderAdapter;

import java.util.List;

public class ThemePageCitiesAdapter extends BaseHolderAdapter<ThemePageCitiesAdapter.CityViewHolder> {

    public interface CityClickListener {
        void onCityClick(int position);
    }

    private enum ThemePageType {
        EXACT_DATE_TYPE, NORMAL_TYPE
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView detailDescription;
        public TextView price;
        public ImageView backgroundImage;
        public CardView card;
        public View closeButton;
        public DiscoverFavoriteHeartView favoriteHeart;
        public SharingIconView shareIcon;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.destination_card);
            title = itemView.findViewById(R.id.title);
            detailDescription = itemView.findViewById(R.id.detail_description);
            price = itemView.findViewById(R.id.detail_price);
            backgroundImage = itemView.findViewById(R.id.destination_background);
            favoriteHeart = itemView.findViewById(R.id.favorite_heart);
            shareIcon = itemView.findViewById(R.id.share);
            closeButton = itemView.findViewById(R.id.close);
        }
    }

    public List<Destination> destinations;
    public Currency currency;
    public Context context;
    public CityClickListener listener;
    public DepartureAirport departureAirport;
    /**
     * Decides whether the header row exists; getItemCount, getItemViewType and cityIndex all
     * depend on it, so it should change only through the two methods that notify the RecyclerView.
     */
    public boolean exactDateMode;

    public ThemePageCitiesAdapter(List<Destination> destinations, Currency currency, DepartureAirport departureAirport, Context context) {
        this.destinations = destinations;
        this.currency = currency;
        this.context = context;
        this.departureAirport = departureAirport;
        exactDateMode = false;
    }

    @Override
    public int getItemCount() {
        // With a null list there are no rows, not even the header; with three destinations in
        // exact-date mode the count is four.
        return destinations == null ? 0 : destinations.size() + (exactDateMode ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // In exact-date mode, position 0 is the header row added in front of the cities, so the
        // city at list index i shows at position i + 1.
        if (exactDateMode && position == 0) {
            return ThemePageType.EXACT_DATE_TYPE.ordinal();
        } else {
            return ThemePageType.NORMAL_TYPE.ordinal();
        }
    }

    /** The index in the destination list of the city shown at an adapter position. */
    public int cityIndex(int position) {
        return exactDateMode ? position - 1 : position;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == ThemePageType.NORMAL_TYPE.ordinal()) {
            // For example, with three cities in exact-date mode, position 2 maps to list index 1,
            // which is the second city.
            Destination destination = destinations.get(cityIndex(position));

            holder.favoriteHeart.setVisibility(View.VISIBLE);
            holder.shareIcon.setUseGoogleShortener(true);
            holder.detailDescription.setText(context.getString(R.string._flights_from_lower_case));
            // The formatted price is reused in the share text below, so the card and the share
            // message show the same amount.
            String priceString = currency.format(destination.getPrice());
            holder.price.setText(priceString);
            holder.title.setText(destination.getName());

            // The heart gets the destination's id, name and type as its favorite details.
            holder.favoriteHeart.setFavoriteDetail(new DestinationFavoriteViewModel.DestinationInfo(destination.getId(), destination.getName(), destination.getType()));

            holder.card.setOnClickListener(new app.discover.adapter.CityClickListener(this, holder));

            FlightSearch flightSearch = new FlightSearch(departureAirport.getCode(), destination.getName(), null, null, true);
            FlightSearchUri flightSearchUri = new FlightSearchUri();
            // The share text joins the formatted price, the departure airport code, the padded
            // "to" string and the destination name, then fills the share prefix string with that
            // result.
            String shareText = context.getString(R.string.discover_share_prefix, priceString + " " + departureAirport.getCode() + context.getString(R.string.to_padded) + destination.getName());
            holder.shareIcon.setShareInfo(shareText, flightSearchUri.buildFlightSearchUri(flightSearch).toString());

            Picasso.with(context)
                    .load(destination.getMedia().getImage())
                    .fit()
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.backgroundImage);
        } else {
            // The header row is bound only through its close button, and its other holder fields
            // stay unused.
            holder.closeButton.setOnClickListener(new CollapseClickListener(this));
        }
    }

    @Override
    public ThemePageCitiesAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View rowView;
        if (viewType == ThemePageType.EXACT_DATE_TYPE.ordinal()) {
            rowView = inflater.inflate(R.layout.discover_exact_date_view, parent, false);
        } else {
            rowView = inflater.inflate(R.layout.themes_card_view, parent, false);
        }
        // One holder class serves both layouts; views missing from the header layout leave their
        // fields null, which is why the header bind touches only closeButton.
        return new CityViewHolder(rowView);
    }

    public void updateDestinations(List<Destination> destinations, Currency currency, boolean exactDateMode) {
        this.destinations = destinations;
        this.currency = currency;
        this.exactDateMode = exactDateMode;
        // Every row is redrawn because the list, the currency and the header flag may all change
        // at once.
        notifyDataSetChanged();
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for code that holds only the adapter; it returns null until setListener is
     * called.
     */
    public static CityClickListener getListener(ThemePageCitiesAdapter adapter) {
        return adapter.listener;
    }

    public void setExactDateMode(boolean exactDateMode) {
        // Returning when nothing changes stops a row from being announced as inserted or removed
        // while the count stays the same.
        if (this.exactDateMode == exactDateMode) {
            return;
        }
        this.exactDateMode = exactDateMode;
        if (exactDateMode) {
            // Only position 0 changes, so the RecyclerView shifts the city rows by one without
            // rebinding all of them.
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }
}

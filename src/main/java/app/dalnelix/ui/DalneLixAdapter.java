/*
 * Binds fare alerts to RecyclerView rows showing the route, the date range, the current price and
 * the latest price change. Rows are capped at maxItems unless showAll is set. Tapping a row goes
 * through DalneLixClickListener back to openAlert. openAlert may record a dashboard click, then
 * shows the details fragment in place inside a BaseActivity host, or starts SearchHomeActivity
 * otherwise. Subclasses swap the row layout through rowLayoutRes, which is read each time a view
 * holder is created.
 */
package app.dalnelix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.hotels.data.Price;

import app.experiments.DashboardAnalyticsKt;
import app.util.AppDateFormats;
import app.util.DateUtils2;

import java.util.ArrayList;

public class DalneLixAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<DalneLix> alerts = new ArrayList<>();
    /**
     * Row cap used while showAll is false. The default of 0 shows no rows until setMaxItems is
     * called.
     */
    public int maxItems = 0;
    /**
     * Read only in onCreateViewHolder, so changing it affects only rows inflated afterwards.
     */
    public int rowLayoutRes = R.layout.stub_row_fare_alert;
    public boolean showAll = false;

    public DalneLixAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Only the list reference is replaced and no change is notified, so the caller must refresh
     * the adapter for rows to update.
     */
    public void setAlerts(final ArrayList<DalneLix> alerts) {
        this.alerts = alerts;
    }

    @Override
    public int getItemCount() {
        // Example: 5 alerts with maxItems 3 give 3 rows; with showAll set they give 5.
        return this.showAll ? this.alerts.size() : Math.min(this.alerts.size(), this.maxItems);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        // The cast holds because onCreateViewHolder always builds a DalneLixViewHolder, including
        // when called through AccountDalneLixAdapter.
        DalneLixViewHolder holder = (DalneLixViewHolder) viewHolder;
        DalneLix dalneLix = this.alerts.get(index);
        FlightSearch flightSearch = dalneLix.getSearch();
        // A new listener on every bind ties the click to this position's alert, even when the
        // holder is reused for another row.
        holder.root.setOnClickListener(new DalneLixClickListener(this, dalneLix));
        holder.title1.setText(flightSearch.getFirstSegment().getOriginCity());
        // Exactly one segment counts as one-way; two or more show the round-trip icon.
        if (flightSearch.getSegments().size() == 1) {
            holder.onewayIcon.setVisibility(View.VISIBLE);
            holder.roundtripIcon.setVisibility(View.GONE);
        } else {
            holder.onewayIcon.setVisibility(View.GONE);
            holder.roundtripIcon.setVisibility(View.VISIBLE);
        }

        holder.title2.setText(flightSearch.getFirstSegment().getDestinationCity());
        long firstLegDate = flightSearch.getFirstSegment().getDate().getTime();
        long lastLegDate = flightSearch.getLastSegment().getDate().getTime();
        // For a one-way search the first and last segment are the same one, so both ends of the
        // range are the same date.
        String formattedDateString = DateUtils2.formatRange(AppDateFormats
                .weekdayNumericDate, firstLegDate, lastLegDate);
        holder.subtitle1.setText(formattedDateString);
        holder.lastUpdatedPrice.setText(dalneLix.getFormattedPrice());
        Price priceChange = dalneLix.getPriceDrop();
        double amount = priceChange.getAmount();
        // The sign of getPriceDrop's amount picks the badge. Positive shows the increase
        // container, negative shows the decrease one, each with the absolute value without
        // decimals, and zero hides both. Both containers are set on every path because holders are
        // reused across alerts.
        if (amount == 0.0) {
            holder.decreaseContainer.setVisibility(View.GONE);
            holder.increaseContainer.setVisibility(View.GONE);
        } else if (amount > 0.0) {
            holder.decreaseContainer.setVisibility(View.GONE);
            holder.increaseContainer.setVisibility(View.VISIBLE);
            holder.increaseText.setText(String.valueOf(priceChange.getFormattedAbsoluteNoDecimal()));
        } else if (amount < 0.0) {
            holder.increaseContainer.setVisibility(View.GONE);
            holder.decreaseContainer.setVisibility(View.VISIBLE);
            holder.decreaseText.setText(String.valueOf(priceChange.getFormattedAbsoluteNoDecimal()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(this.rowLayoutRes, parent, false);
        return new DalneLixAdapter.DalneLixViewHolder(view);
    }

    public void setShowAll(final boolean showAll) {
        this.showAll = showAll;
    }

    public void setMaxItems(final int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * Looks up the row's child views once per inflated row so binding does no lookups. Every id
     * must exist in whichever layout rowLayoutRes names.
     */
    private class DalneLixViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView title1;
        public final TextView title2;
        public final TextView subtitle1;
        public final View roundtripIcon;
        public final View onewayIcon;
        public final TextView lastUpdatedPrice;
        public final View increaseContainer;
        public final View decreaseContainer;
        public final TextView increaseText;
        public final TextView decreaseText;

        public DalneLixViewHolder(final View view) {
            super(view);
            this.root = view.findViewById(R.id.root);
            this.title1 = view.findViewById(R.id.title1);
            this.title2 = view.findViewById(R.id.title2);
            this.subtitle1 = view.findViewById(R.id.subtitle1);
            this.roundtripIcon = view.findViewById(R.id.flight_roundtrip_icon);
            this.onewayIcon = view.findViewById(R.id.flight_oneway_icon);
            this.lastUpdatedPrice = view.findViewById(R.id.last_updated_price);
            this.increaseContainer = view.findViewById(R.id.price_change_increase_container);
            this.decreaseContainer = view.findViewById(R.id.price_change_decrease_container);
            this.increaseText = view.findViewById(R.id.price_change_increase_text);
            this.decreaseText = view.findViewById(R.id.price_change_decrease_text);
        }
    }

    /**
     * Records a dashboard click before opening. AccountDalneLixAdapter overrides this one-argument
     * form to skip the tracking.
     */
    public void openAlert(final DalneLix dalneLix) {
        this.openAlert(dalneLix, true);
    }

    public void openAlert(final DalneLix dalneLix, final boolean trackDashboard) {
        if (trackDashboard) {
            DashboardAnalyticsKt.trackDashboardClick("fare_alert");
        }

        // Inside a BaseActivity the details are shown in place by search id. Otherwise the details
        // open via intent keyed by search id.
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).showFragment(DalneLixDetailsFragment
                    .newInstance(dalneLix.getSearch().getSearchId()));
        } else {
            this.context.startActivity(DalneLixDetailsFragment.createIntent(this.context,
                    dalneLix.getSearch().getSearchId()));
        }
    }
}

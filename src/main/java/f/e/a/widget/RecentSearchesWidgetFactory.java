/*
 * Supplies home-screen widget rows for recent hotel and flight searches. Rows come from the list
 * held by SeltedexWidgetProvider.companion, which is read afresh in each getCount and getViewAt
 * call, so the lifecycle hooks need no caching. Each row gets a title, a date subtitle, an icon,
 * an optional price and a fill-in intent. That intent carries the search's own intent under the
 * provider's extra key.
 */
package f.e.a.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import com.seltedex.android.widget.SeltedexWidgetProvider;

import app.hotel.helpers.BookingViews;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public final class RecentSearchesWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;
    /**
     * The row cap is fixed at 5 by the constructor.
     */
    public final int maxItems;

    public RecentSearchesWidgetFactory(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        this.context = context;
        this.maxItems = 5;
    }

    @Override
    public int getCount() {
        // For example, 8 stored searches give 5 rows and 3 give 3.
        return Math.min(SeltedexWidgetProvider.companion.getRecentSearches().size(), this.maxItems);
    }

    public final void bindPrice(RemoteViews component, String price) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        Intrinsics.checkParameterIsNotNull(price, "price");

        // The price and its label are shown only when the price passes StringUtils.isNotEmpty; otherwise they
        // become INVISIBLE and keep their space.
        if (StringUtils.isNotEmpty(price)) {
            component.setViewVisibility(R.id.price_from_label, View.VISIBLE);
            component.setViewVisibility(R.id.price_from_value, View.VISIBLE);
            component.setTextViewText(R.id.price_from_value, price);
        } else {
            component.setViewVisibility(R.id.price_from_label, View.INVISIBLE);
            component.setViewVisibility(R.id.price_from_value, View.INVISIBLE);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getViewTypeCount() {
        // Every row, including hidden ones, uses the same layout.
        return 1;
    }

    @Override
    public RemoteViews getViewAt(int i) {
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.widget_activity_component);

        // The list may have shrunk since getCount. An out-of-range position yields a hidden row
        // instead of an IndexOutOfBoundsException. For example, if getCount returned 5 and the
        // list now holds 4, position 4 is hidden.
        if(SeltedexWidgetProvider.companion.getRecentSearches().size() <= i) {
            rv.setViewVisibility(R.id.root_container, View.GONE);
        } else {
            Object item = SeltedexWidgetProvider.companion.getRecentSearches().get(i);
            Intrinsics.checkExpressionValueIsNotNull(item, "SeltedexWidgetProvider.recentSearches[i]");
            // Every list item must be a RecentSearch, otherwise this cast throws
            // ClassCastException.
            RecentSearch recentSearch = (RecentSearch) item;

            String lowestPrice = recentSearch.getLowestPrice();
            // A null price throws here before binding. An empty price reaches bindPrice and hides
            // the price views.
            Intrinsics.checkExpressionValueIsNotNull(lowestPrice, "recentSearch.getLowestPrice()");
            this.bindPrice(rv, lowestPrice);
            CharSequence subtitle;
            // A search that is neither hotel nor flight keeps the layout's default title, subtitle
            // and icon. It still gets its price and click intent.
            if(recentSearch instanceof HotelsRecentSearch) {
                HotelsRecentSearch hotelSearch = (HotelsRecentSearch)recentSearch;
                rv.setTextViewText(R.id.title, hotelSearch.getLocation());

                Context context = this.context;
                Date checkin = hotelSearch.getCheckin();
                Intrinsics.checkExpressionValueIsNotNull(checkin, "hotelSearch.checkin");
                // Dates go in as epoch milliseconds.
                long checkInMillis = checkin.getTime();
                Date checkout = hotelSearch.getCheckout();
                Intrinsics.checkExpressionValueIsNotNull(checkout, "hotelSearch.checkout");
                long checkOutMillis = checkout.getTime();
                subtitle = BookingViews.formatDateRange(context, checkInMillis, checkOutMillis);
                rv.setTextViewText(R.id.subtitle, subtitle);
                rv.setImageViewResource(R.id.type_icon, R.drawable.ic_drawer_hotels);
            } else if(recentSearch instanceof FlightsRecentSearch) {
                FlightsRecentSearch flightsSearch = (FlightsRecentSearch)recentSearch;
                FlightSearch search = flightsSearch.getFlightSearch();
                Intrinsics.checkExpressionValueIsNotNull(search, "flightSearch.search");
                rv.setTextViewText(R.id.title, search.getDisplayTitle());
                rv.setTextViewText(R.id.subtitle, flightsSearch.getFlightSearch().formatDates(this.context));
                rv.setImageViewResource(R.id.type_icon, R.drawable.ic_drawer_flights);
            }

            Intent recentIntent = new Intent();
            Bundle e = new Bundle();
            // The search's own intent is nested as a Parcelable extra under the provider's key.
            e.putParcelable(SeltedexWidgetProvider.companion.getExtraItemKey(), recentSearch.getIntent(this.context));
            recentIntent.putExtras(e);
            // The fill-in intent is merged into the pending-intent template set on the collection
            // view, so tapping a row delivers this extra.
            rv.setOnClickFillInIntent(R.id.root_container, recentIntent);
        }

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the system use its default loading view.
        return null;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the list changes, so they are not stable.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }
}

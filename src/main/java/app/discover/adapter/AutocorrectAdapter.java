/*
 * Feeds an autocomplete dropdown with place suggestions fetched from a remote API. The filter
 * builds a request with the typed query and the configured endpoint list. It passes in a
 * FilterCallback that fills the FilterResults and then releases a one-count latch. The filter
 * blocks until that latch opens, so the results come back synchronously from the filtering thread.
 * Suggestion pairs a destination type with a Locatable place and uses the place's code as its base
 * value and display text.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Filter;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import app.discover.common.Locatable;
import app.api.request.ApiRequest;
import app.api.request.AutoCompleteRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class AutocorrectAdapter extends AutoCompleteAdapter<AutocorrectAdapter.Suggestion> {
    public String[] endpoints;
    public LayoutInflater inflater2;

    public AutocorrectAdapter(Context context, String[] endpoints) {
        super(context, R.layout.row_autocorrect);

        inflater2 = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.endpoints = endpoints;
    }

    @Override
    public SuggestionFilter createFilter() {
        return new AutocorrectFilter();
    }

    /**
     * Replaces the list reference outright and redraws; the list is stored as given, not copied.
     */
    public void setItems(List<? extends AutoCompleteAdapter.Suggestion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class AutocorrectFilter extends SuggestionFilter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // When returned early this is left at count 0 with null values.
            final FilterResults results = new FilterResults();
            // if empty query or no endpoint list
            if (Strings.isNullOrEmpty(constraint.toString()) || endpoints == null)
                return results;
            // One count: FilterCallback counts it down once, on success or on error, which is what
            // lets the await below return.
            final CountDownLatch latch = new CountDownLatch(1);
            ApiRequest<List<AutoCompleteAdapter.Suggestion>> request = new AutoCompleteRequest();
            Bundle params = new Bundle();
            params.putString("q", constraint.toString());
            params.putStringArray("endpoints", endpoints);
            request.fetch(params, new FilterCallback(this, results, latch));
            // Wait synchronously for the request to finish
            try {
                // Blocks the filtering thread, which Filter runs off the UI thread, until the
                // callback fires; on interruption the exception is recorded and whatever results
                // holds, possibly nothing, is returned.
                latch.await();
            } catch (InterruptedException e) {
                NewRelicHelper.Companion.recordException(e);
            }
            return results;
        }

        // FilterResults is protected in Filter, so the callback hands its items here to be stored.
        public void fillResults(Object results, List<AutoCompleteAdapter.Suggestion> items) {
            ((FilterResults) results).values = items;
            ((FilterResults) results).count = items.size();
        }
    }

    public static class Suggestion extends AutoCompleteAdapter.Suggestion {
        /**
         * Gson maps the JSON keys type and object onto these two fields.
         */
        @SerializedName("type")
        public DestinationType type;
        @SerializedName("object")
        public Locatable place;

        /**
         * place must be non-null here because its code is read for the base class; toString below
         * also tolerates a null place.
         */
        public Suggestion(DestinationType type, Locatable place) {
            super(place.getCode());
            this.type = type;
            this.place = place;
        }

        public Locatable getPlace() {
            return place;
        }

        public DestinationType getType() {
            return type;
        }

        // Only airports and city codes carry a country; other places give null.
        public String getCountryCode() {
            if (place instanceof com.seltedex.android.flights.data.models.Airport) {
                return ((com.seltedex.android.flights.data.models.Airport) place).getCountryCode();
            }
            return place instanceof com.seltedex.android.discover.datatypes.CityCode
                    ? ((com.seltedex.android.discover.datatypes.CityCode) place).getCountryCode() : null;
        }

        @Override
        public String toString() {
            return (place == null ? "" : place.getCode());
        }
    }
}

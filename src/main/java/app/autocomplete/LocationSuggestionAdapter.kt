package app.autocomplete

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.widget.Filter
import app.flights.data.json.AutoCompleteLocationParser
import app.flights.search.AutoCompleteResponseParser
import app.recentlocations.DepartureColumns
import app.recentlocations.DestinationColumns
import app.search.carform.keys.AbstractLocationAdapter
import com.seltedex.android.R
import com.seltedex.android.flights.data.AutoCompleteLocation
import com.seltedex.android.flights.provider.locations.RecentLocationsProvider
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.ui.AutoCompleteAdapter.Suggestion
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Suggestion adapter for location fields: an empty constraint lists recent locations, any other
 * text queries the airport autocomplete endpoint. context is a public field: LocationFilter's read of
 * it is compiled as a field access on this class (where AutoCompleteAdapter's field of that name is hidden).
 */
class LocationSuggestionAdapter(@JvmField val context: Context) :
    AbstractLocationAdapter<Suggestion>(context, R.layout.row_location_suggestion) {

    /**
     * Selects which recent locations are listed when there is no constraint:
     * departures if true, destinations otherwise.
     */
    var useRecentLocations = true

    inner class LocationFilter : SuggestionFilter() {

        private fun queryRecentLocations(): FilterResults {
            setSearching(true)
            val cr = context.contentResolver
            var resultsCursor: Cursor? = null
            val results = ArrayList<Suggestion>()
            // Holds the provider class monitor while querying and closing the cursor, so only one
            // thread at a time does this query across all filters.
            synchronized(RecentLocationsProvider::class.java) {
                try {
                    resultsCursor = when(useRecentLocations) {
                        true -> cr.query(DepartureColumns.CONTENT_URI, arrayOf("name"), null, null, null)
                        else -> cr.query(DestinationColumns.CONTENT_URI, arrayOf("name"), null, null, null)
                    }

                    // A null cursor throws here and is caught below, leaving the results empty.
                    while (resultsCursor!!.moveToNext()) {
                        results.add(Suggestion(resultsCursor!!.getString(0)))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Closed after the catch so the cursor is released whether or not reading failed.
                resultsCursor?.close()
            }

            val r = Filter.FilterResults()
            // return all airports only
            val airports = results.filter(airportPredicate)
            r.values = airports
            r.count = airports.size
            return r
        }


        /**
         * Runs on the filter's worker thread, so it blocks on the network fetch instead of
         * returning early.
         */
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val results = Filter.FilterResults()
            if (constraint == null || constraint.isEmpty()) {
                return queryRecentLocations()
            }

            // Asynchronously generate location suggestions based on our constraint
            setSearching(false)
            // The callback is expected to fill results and count the latch down; if it never does,
            // this thread waits forever.
            val waitForCompletionSignal = CountDownLatch(1)
            val api = AutoCompleteResponseParser()
            val params = Bundle()
            params.putString("q", constraint.toString())
            params.putStringArray("endpoints", arrayOf("airport"))
            api.fetch(params, AutoCompleteFilterCallback(this, results, waitForCompletionSignal))
            try {
                waitForCompletionSignal.await()
            } catch (e: InterruptedException) {
                NewRelicHelper.recordException(e)
            }
            return results
        }

        /**
         * Lets [AutoCompleteFilterCallback], which cannot name the protected [Filter.FilterResults], fill them.
         */
        fun setResults(results: Any, suggestions: List<*>) {
            (results as Filter.FilterResults).values = suggestions
            (results as Filter.FilterResults).count = suggestions.size
        }

        /**
         * We only want airports, no states, cities, etc.
         */
        val airportPredicate = { suggestion: Suggestion ->
            val countryCode = suggestion.getDetail()
            val country = countryCode?.let { Locale("", it).displayCountry } ?: ""
            val location = AutoCompleteLocationParser.parseLocation(suggestion.toString(), country)
            location.getType() == AutoCompleteLocation.AutoCompleteLocationType.AIRPORT
        }
    }

    /**
     * The header is shown only for the recent-locations list, not for live autocomplete results.
     */
    private fun setSearching(searching: Boolean) {
        postHeader(searching)
    }

    override fun createFilter(): SuggestionFilter {
        return LocationFilter()
    }
}

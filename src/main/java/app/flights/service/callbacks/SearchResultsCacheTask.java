package app.flights.service.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.service.SearchService;

import org.json.JSONObject;

/**
* Subclass of {@link JsonCacheWriteTask} that writes search results to the cache
* and then passes their location on to the service.
*/
public class SearchResultsCacheTask
        extends JsonCacheWriteTask {

        public final SearchService service;
        public final FlightSearch search;
        public final String searchIden;
        public final ResultReceiver receiver;

        /**
         * Creates a new {@link JsonCacheWriteTask} that writes the results under the given
         * cache name.
         */
        public SearchResultsCacheTask(SearchService service,
                                      String cacheName,
                                      JSONObject results,
                                      FlightSearch search,
                                      String searchIden,
                                      ResultReceiver receiver) {
        super(cacheName, results);
        this.service = service;
        this.search = search;
        this.searchIden = searchIden;
        this.receiver = receiver;
    }

    @Override
    public void onPostExecute(final Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable("flight_search", search);
        b.putString("search_iden", searchIden);
        // The returned URI is built even when the write failed, so it may point at a missing or
        // partial file.
        b.putString("SearchService.EXTRA.resultsUri", uri.toString());
        service.finishSearch(receiver, b);
    }

}

/*
 * Presents one or more ListAdapters as a single list by placing their rows end to end. Each
 * position lookup walks the children and subtracts each child's count until the position falls
 * inside one, then delegates with the position local to that child. Each typed constructor stores
 * one of three suggestion adapter types, starts its filter with an empty query and registers it
 * through addAdapter. setFilterText passes the query text to whichever typed adapter is set and
 * records whether the query is empty, which getCount uses to decide how many children to count.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;


import com.seltedex.android.discover.datatypes.NearbyAirports;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines autocomplete adapters into a single list.
 */
public class CompositeListAdapter extends BaseAdapter {

    /**
     * At most one of these three fields is non-null, chosen by the constructor used. The
     * no-argument constructor leaves all three null and the adapters list empty.
     */
    public final app.flights.listeners.LocationSuggestionAdapter flightAdapter;
    public final app.autocomplete.LocationSuggestionAdapter carAdapter;
    public final app.hotels.booking.LocationSuggestionAdapter hotelAdapter;

    /**
     * Starts true, so getCount sums every child until a non-empty query is set.
     */
    public boolean emptyQuery = true;

    /**
     * The list order is the order in which rows appear, and addAdapter appends to the end.
     */
    public List<ListAdapter> adapters = new ArrayList<>();


    public CompositeListAdapter() {
        flightAdapter = null;
        carAdapter = null;
        hotelAdapter = null;
    }

    public CompositeListAdapter(app.flights.listeners.LocationSuggestionAdapter flightAdapter) {
        this.flightAdapter = flightAdapter;
        carAdapter = null;
        this.flightAdapter.getFilter().filter("");
        addAdapter(this.flightAdapter);
        hotelAdapter = null;
    }

    public CompositeListAdapter(app.autocomplete.LocationSuggestionAdapter carAdapter) {
        flightAdapter = null;
        this.carAdapter = carAdapter;
        this.carAdapter.getFilter().filter("");
        addAdapter(this.carAdapter);
        hotelAdapter = null;
    }

    public CompositeListAdapter(app.hotels.booking.LocationSuggestionAdapter hotelAdapter) {
        flightAdapter = null;
        carAdapter = null;
        this.hotelAdapter = hotelAdapter;
        this.hotelAdapter.getFilter().filter("");
        addAdapter(this.hotelAdapter);
    }

    public void setFilterText(String text) {
        // Calls text.length(), so a null text throws NullPointerException before any filter runs.
        emptyQuery = text.length() == 0;
        if (flightAdapter != null) {
            flightAdapter.getFilter().filter(text);
        }
        if (carAdapter != null) {
            carAdapter.getFilter().filter(text);
        }
        if (hotelAdapter != null) {
            hotelAdapter.getFilter().filter(text);
        }
        // Notifies right away with the new emptyQuery value. Filter.filter runs asynchronously, so
        // the children may change again afterwards.
        notifyDataSetChanged();
    }

    public void addAdapter(ListAdapter adapter) {
        adapters.add(adapter);
        // Each add registers a new AdapterChangeObserver built around this composite. Adding the
        // same adapter twice lists it twice and registers two observers.
        adapter.registerDataSetObserver(new AdapterChangeObserver(this));
    }

    @Override
    public int getCount() {
        // With an empty query this sums all children, but with any text it counts only the first
        // child and stops. For example, children with 3 and 5 rows give 8 when the query is empty
        // and 3 after typing.
        int total = 0;
        for (ListAdapter adapter : adapters) {
            total += adapter.getCount();
            if (!emptyQuery) {
                break;
            }
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        // Same walk as the other lookups. With counts 3 and 5, position 4 becomes position 1 of
        // the second child, and a position past the total yields null.
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getItem(position);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getItemId(position);
            }
            position -= count;
        }
        // -1 marks a position beyond every child.
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter adapter : adapters) {
            // Sums every child's view type counts, whatever the query, as the list reads this once.
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                // Passes the child-local position and offsets the type past earlier adapters' types.
                int type = adapter.getItemViewType(position);
                return type == Adapter.IGNORE_ITEM_VIEW_TYPE ? type : typeOffset + type;
            }
            position -= count;
            // Example: the first child has 2 types and 3 rows, so position 4 maps to the second
            // child's row 1, and a type 0 there is returned as 2.
            typeOffset += adapter.getViewTypeCount();
        }
        // Past the end, the row is given the type that tells the list not to recycle its view.
        return Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View reusedHolder, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                // The recycled view goes to whichever child owns the row. The type offsets keep
                // the list from offering one child's view to another child.
                return adapter.getView(position, reusedHolder, parent);
            }
            position -= count;
        }
        return null;
    }

    /**
     * Uses the same walk to tell callers which child owns a position, or returns null past the
     * end.
     */
    public ListAdapter getAdapterForPosition(int position) {
        for (ListAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter;
            }
            position -= count;
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setNearbyAirports(NearbyAirports data) {
        // Only valid with the airport constructor; otherwise flightAdapter is null and this
        // throws.
        flightAdapter.onNearbyAirportsLoaded(data);
    }
}

package app.hotels.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.AnalyticsHelper
import app.analytics.events.EventProperties
import app.databinding.RecyclerBaseBinding
import com.seltedex.android.R
import com.seltedex.android.Trip
import com.seltedex.android.hotels.data.BaseHotel
import com.seltedex.android.hotels.data.HotelV4
import com.seltedex.android.hotels.ui.HotelResultsFragment

/**
 * Shows hotel results in a vertical list and passes clicks, favorites and selection on to the
 * selection listener and the parent fragment.
 */
class HotelsRecyclerViewFragment : Fragment(),
        HotelListAdapter.FavoriteListener,
        HotelsAdapter.HotelClickListener {

    /**
     * The current recyclerview
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Adapter to bind the hotel data to the views
     */
    private var adapter: HotelsAdapter? = null

    /**
     * The layout manager used by the recyclerview
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The callback handler for when a user clicks on a hotel
     */
    private var selectionListener: HotelSelectionListener? = null

    /**
     * The Outer data-binding container
     */
    private var binding: RecyclerBaseBinding? = null

    /**
     * The hotel that is selected by the user.
     */
    private var selectedHotel: HotelV4? = null

    /**
     * The parent fragment
     */
    private var resultsFragment: HotelResultsFragment? = null

    /**
     * The selected position, handed to the adapter as its display mode
     */
    private var selectedPosition = -1

    fun setResultsFragment(hotelsFragment: HotelResultsFragment) {
        this.resultsFragment = hotelsFragment
    }

    /**
     * Track when a hotel was selected from the list
     */
    protected fun trackHotelSelected(v: HotelV4, i: Int) {
        val properties = EventProperties()
        properties.setProperty("chains", v.baseHotel?.chains)
        properties.setProperty("sort", resultsFragment?.sort?.trackingName)

        properties.setProperty("position", i)
        properties.setProperty("name", v.baseHotel?.name)

        AnalyticsHelper.Companion.trackEvent("hotels_selectfromlist", properties)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // The position is kept in a field so that an adapter created later in onCreateView starts
        // in the same display mode.
        adapter?.displayMode = selectedPosition
    }

    /**
     * Forwards a favorite being added to the parent fragment.
     */
    override fun onFavoriteAdded(id: String?) {
        resultsFragment?.onFavoriteAdded(id)
    }

    /**
     * Refreshes the row of the hotel with the given id if it is currently visible.
     */
    fun scrollToHotel(hotelId: String?) {
        // This does nothing until onCreateView has created the layout manager. Only visible rows
        // are checked, and only the first row with a matching id is redrawn; the list never
        // scrolls.
        val lm = layoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        for (position in firstVisible..lastVisible) {
            if (adapter?.getHotel(position)?.baseHotel?.id == hotelId) {
                adapter?.notifyItemChanged(position)
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.hotel_recycler_view_frag, container, false)

        val root = binding?.getRoot()
        root?.setTag(TAG)

        // The binding stays active until the first showHotels call turns it off.
        binding?.setActive(true)
        recyclerView = root?.findViewById<View>(R.id.hotels_recyclerView) as RecyclerView
        recyclerView?.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        // This reuses any position set before the view existed.
        adapter = HotelsAdapter(this, selectedPosition)
        adapter?.listener = this
        binding?.recyclerView?.adapter = adapter
        return root
    }

    fun setSelectionListener(handler: HotelSelectionListener) {
        this.selectionListener = handler
    }

    fun showHotels(hotelResults: java.util.ArrayList<HotelV4>, isMapDialog: Boolean) {
        binding?.setActive(false)
        adapter?.setHotels(hotelResults, isMapDialog)
    }

    fun updateSelectedHotel(h: HotelV4?) {
        this.selectedHotel = h
        // Without an adapter the selected hotel is still stored, so it applies once the list
        // exists.
        adapter ?: return
        adapter?.notifyDataSetChanged()
        // The elvis operator makes this scroll back to the top only when the selection is cleared.
        h ?: recyclerView?.scrollToPosition(0)
    }

    fun setTrip(trip: Trip) {
        adapter?.trip = trip
    }

    /**
     * Callback for once a [HotelV4] is clicked in the list
     */
    override fun onHotelSelectedAt(hotel: HotelV4, position: Int) {
        // The selection listener is notified before the selection is tracked.
        selectionListener?.onHotelClicked(hotel)
        trackHotelSelected(hotel, position)
    }

    /**
     * Callback for once a [HotelV4] is selected.
     */
    override fun onHotelSelected(hotel: HotelV4) {
        selectionListener?.onHotelSelected(hotel.baseHotel)
    }

    /**
     * Callback used to store/remove hotels to favorite list
     */
    override fun onFavoriteChanged(token: String?, uuid: String?, addToFavorites: Boolean) {
        resultsFragment?.onFavoriteChanged(token, uuid, addToFavorites)
    }

    /**
     * Interface used as a callback to the parent whenever a user selects or clicks on a hotel.
     */
    interface HotelSelectionListener {
        /**
         * Called when a hotel is selected.
         */
        fun onHotelSelected(hotel: BaseHotel?)

        /**
         * Called when a user clicks on a hotel in the list.
         */
        fun onHotelClicked(hotel: HotelV4)
    }

    companion object {
        /**
         * This value is also set as the tag of the inflated root view.
         */
        var TAG = "HotelsRecyclerViewFragment"
    }
}

/*
 * Keeps upcoming trip cards in a SortedList ordered by start and then end time, and passes taps on
 * each card to an optional TripActionListener. TripDiffCallback tells the list how to order and
 * compare trips and relays its changes to this adapter. onBindViewHolder binds a trip and attaches
 * click listeners built around it.
 */
package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UpcomingTripCardBinding
import app.util.AppDateFormats
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.home.datatypes.UpcomingTripCardData
import com.seltedex.android.hotels.data.HotelSearch

class UpcomingTripsAdapter: RecyclerView.Adapter<UpcomingTripsAdapter.UpcomingTripsViewHolder>() {
    /**
     * The callback is bound to this adapter, so get(position) returns trips in sorted order, not
     * in the order they were supplied.
     */
    val sortedTrips: SortedList<UpcomingTripCardData> = SortedList(UpcomingTripCardData::class.java, TripDiffCallback(this))
    var listener: TripActionListener? = null

    /**
     * SortedList.replaceAll sorts the given trips with compare and collapses the entries that
     * areItemsTheSame reports as equal.
     */
    fun replaceTrips(trips: List<UpcomingTripCardData>, animate: Boolean) {
        sortedTrips.replaceAll(trips)
        notifyDataSetChanged()
    }

    fun clearTrips() {
        sortedTrips.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sortedTrips.size()
    }

    override fun onBindViewHolder(holder: UpcomingTripsViewHolder, position: Int) {
        val trip = sortedTrips.get(position)
        holder.bindTrip(trip, position)

        if (trip.flight != null) {
            // Listeners are set only when the trip has that part; otherwise they are cleared so a
            // recycled holder does not keep the previous trip's listener.
            holder.binding.hotelsButton.setOnClickListener(FlightClickListener(trip))
            holder.binding.flightsButton.setOnClickListener { listener?.onFlightSearchSelected(trip.flight) }
        } else {
            holder.binding.hotelsButton.setOnClickListener(null)
            holder.binding.flightsButton.setOnClickListener(null)
        }

        if (trip.hotel != null) {
            holder.binding.priceText.setOnClickListener(HotelClickListener(trip))
        } else {
            holder.binding.priceText.setOnClickListener(null)
        }

        // This listener is attached for every card, unlike the flight and hotel ones, which depend
        // on what the trip contains.
        holder.binding.iconImage.setOnClickListener(TripClickListener(trip, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingTripsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cardBinding = UpcomingTripCardBinding.inflate(inflater, parent, false);
        return UpcomingTripsViewHolder(cardBinding)
    }

    inner class UpcomingTripsViewHolder(val binding: UpcomingTripCardBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * executePendingBindings applies the new variables at once, so a recycled card shows this
         * trip before it is drawn rather than a frame later.
         */
        fun bindTrip(item: UpcomingTripCardData, position: Int) {
            binding.tripCard = item
            binding.position = position
            binding.dateFormat = AppDateFormats.weekdayNumericDate
            binding.executePendingBindings()
        }
    }

    interface TripActionListener {
        fun onFlightSearchSelected(flightSearch: FlightSearch)
        fun onHotelSearchSelected(hotelId: Int, hotelSearch: HotelSearch)
        fun onTripSelected(item: UpcomingTripCardData, resId: Int, withRelated: Boolean)
    }

    inner class TripDiffCallback(adapter: RecyclerView.Adapter<*>): SortedListAdapterCallback<UpcomingTripCardData>(adapter) {
        override fun compare(o1: UpcomingTripCardData?, o2: UpcomingTripCardData?): Int {
            // Trips are ordered by startDateTime, and endDateTime breaks ties. compareValuesBy
            // ranks null below any value, so a trip with no start time sorts first.
            return compareValuesBy(o1, o2, { it?.startDateTime }, { it?.endDateTime })
        }

        override fun areContentsTheSame(oldItem: UpcomingTripCardData, newItem: UpcomingTripCardData): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(item1: UpcomingTripCardData, item2: UpcomingTripCardData): Boolean {
            // Identity is full equality, so a trip whose data changes is treated as one removed
            // and one inserted rather than updated.
            return item1 == item2
        }
    }

    inner class HotelClickListener(val item: UpcomingTripCardData): View.OnClickListener {
        override fun onClick(v: View) {
            // This does nothing when the trip has no hotel. Otherwise it rebuilds the search from
            // the hotel's resultsUrl, copies its additionalData and passes both to the listener
            // with the hotel id.
            item.hotel?.let {
                val search = HotelSearch.fromString(it.resultsUrl)
                search.additionalData = it.additionalData
                listener?.onHotelSearchSelected(it.id, search)
            }
        }
    }

    inner class FlightClickListener(val item: UpcomingTripCardData): View.OnClickListener {
        override fun onClick(v: View) {
            // The hotel search related to the trip's flight: its destination over its dates.
            item.flight?.let { app.hotel.helpers.SearchParser.fromFlightSearch(it) }?.let {
                listener?.onHotelSearchSelected(it.id, it)
            }
        }
    }

    inner class TripClickListener(val item: UpcomingTripCardData, val position: Int): View.OnClickListener {
        override fun onClick(v: View) {
            // The third argument is true while the trip has not yet arrived.
            val isDeparted = !item.isHasArrived
            listener?.onTripSelected(item, position, isDeparted)
        }
    }
}

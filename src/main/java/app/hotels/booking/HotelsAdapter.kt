/*
 * Feeds hotel rows to a RecyclerView through data binding. setHotels swaps in the whole list and
 * redraws every row. Each bind works out sold-out, featured and favorite flags from the hotel's
 * stay discounts and from isWelririaLinkedNow, then attaches a star click listener. A row click
 * listener is attached per bind as well. Favorites, the distance filter and the default trip are
 * all read once, when the adapter is built.
 */
package app.hotels.booking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HotelRowBinding
import app.experiments.TravelLinksKt.isWelririaLinkedNow
import app.hotels.booking.HotelListAdapter.FavoriteListener
import com.seltedex.android.Trip
import com.seltedex.android.hotels.data.FavoriteHotelsCache
import com.seltedex.android.hotels.data.HotelV4
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter
import com.seltedex.android.hotels.data.filters.Filters
import com.seltedex.android.service.TripsJobService

class HotelsAdapter(hotelItemInterface: FavoriteListener, displayMode: Int) :
        RecyclerView.Adapter<HotelsAdapter.HotelViewHolder?>() {

    /**
     * Bound into every row. Changing it later does not refetch favoriteHotels, which init loads
     * with its own local default trip.
     */
    var trip: Trip = TripsJobService.getDefaultTrip()
    /**
     * Read once from Filters at construction, so later filter changes are not seen unless the
     * adapter is rebuilt.
     */
    var distanceFilter: DistanceFromPOIFilter? =
        Filters.get().distanceFromPOIFilter
        private set
    /**
     * Stays null until setHotels runs, and getItemCount reports 0 meanwhile.
     */
    private var mDataSet: ArrayList<HotelV4>? = null
    var memberOnly = false
        private set
    var hotelItemInterface: FavoriteListener? = null
        private set
    val favoriteHotels: HashMap<String, String>?
    var displayMode = 0
    var listener: HotelClickListener? = null

    init {
        this.hotelItemInterface = hotelItemInterface
        val trip = TripsJobService.getDefaultTrip()
        favoriteHotels = FavoriteHotelsCache.fetchFavoriteHotels(trip.tripId)
        this.displayMode = displayMode
    }

    override fun getItemCount(): Int {
        return if (mDataSet != null) mDataSet!!.size else 0
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): HotelViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val hotelRowBinding: HotelRowBinding
        hotelRowBinding = HotelRowBinding.inflate(layoutInflater, viewGroup, false)
        return HotelViewHolder(hotelRowBinding)
    }

    override fun onBindViewHolder(
        hotelsViewHolder: HotelViewHolder,
        position: Int
    ) {
        // RecyclerView binds only positions below getItemCount, so the list is non-null whenever
        // this runs.
        val hotel = mDataSet!![position]
        hotelsViewHolder.bind(hotel, position)
        // A new listener is made on each bind, so it carries this row's current position and
        // hotel.
        val clickListener = HotelRowClickListener(this, hotelsViewHolder, position, hotel)
        hotelsViewHolder.itemView.setOnClickListener(clickListener)
    }

    /**
     * Keeps the given list itself. notifyDataSetChanged rebinds every visible row, including for
     * the new memberOnly value.
     */
    fun setHotels(hotels: ArrayList<HotelV4>, memberOnly: Boolean) {
        mDataSet = hotels
        this.memberOnly = memberOnly
        notifyDataSetChanged()
    }

    fun getHotel(position: Int): HotelV4? {
        // Returns null only when no list is set; a position out of range still throws.
        return if (mDataSet != null) mDataSet!![position] else null
    }

    /**
     * Listener for clicks on hotel rows.
     */
    interface HotelClickListener {
        fun onHotelSelected(hotel: HotelV4)
        fun onHotelSelectedAt(hotel: HotelV4, position: Int)
    }

    inner class HotelViewHolder(val stayItemBinding: HotelRowBinding) :
            RecyclerView.ViewHolder(stayItemBinding.root) {
        /** The adapter this row belongs to, for the row's click listeners. */
        val adapter: HotelsAdapter
            get() = this@HotelsAdapter

        fun bind(item: HotelV4, position: Int) {
            stayItemBinding.hotel = item
            val baseHotel = item.baseHotel
            val hotelId = baseHotel?.id
            stayItemBinding.showDiscount = isWelririaLinkedNow()
            // True only for a member-only rate with a discount above zero while linked. For
            // example, percent 10 gives true, and percent 0 gives false.
            stayItemBinding.soldOut =
                if ((item.stays?.memberOnlyRate == true) && item.stays?.smbOffer?.discount?.percent != null && item.stays!!.smbOffer!!.discount!!.percent!! > 0 && isWelririaLinkedNow())
                    true
                else false

            // Same discount and link test as soldOut, plus the row must not be open.
            stayItemBinding.featured =
                !stayItemBinding.isOpen && item.stays?.smbOffer?.discount?.percent != null && item.stays!!.smbOffer!!.discount!!.percent!! > 0 && isWelririaLinkedNow()
            stayItemBinding.trip = trip
            // Every row gets the inverse of the adapter-wide memberOnly flag.
            stayItemBinding.selected = (!memberOnly)
            // For example, percentOff 15 with SMBDiscount 0 gives true, while SMBDiscount 5 gives
            // false. A missing percentOff also counts as true.
            stayItemBinding.favorite =
                ((item.stays?.percentOff == null || item.stays?.percentOff as Double > 0)
                        && (item.SMBDiscount == null || item.SMBDiscount!! <= 0))

            stayItemBinding.position = position
            stayItemBinding.hotelInfo?.hotel = item
            stayItemBinding.hotelInfo?.hotelStarRatingInclude?.hotel = item
            stayItemBinding.distanceFilter = distanceFilter
            stayItemBinding.count = displayMode
            // hotelId is null when the hotel has no baseHotel.
            stayItemBinding.starIcon.setOnClickListener(FavoriteClickListener(this, hotelId))
            // Applies the bindings now, so a recycled row does not briefly show the previous
            // hotel's values.
            stayItemBinding.executePendingBindings()
        }

    }
}

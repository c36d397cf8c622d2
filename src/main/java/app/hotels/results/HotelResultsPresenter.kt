package app.hotels.results

import android.net.Uri
import app.hotels.request.HotelResultsApiClient
import app.hotels.request.RecentSearchStateApi
import app.login.parse.RetrofitFactory
import app.util.UriParams
import com.seltedex.android.hotels.data.BaseHotel
import com.seltedex.android.hotels.data.BasicInfo
import com.seltedex.android.hotels.data.BasicReviewInfo
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.HotelPropertiesResponse
import com.seltedex.android.hotels.data.HotelResults
import com.seltedex.android.hotels.data.HotelV4
import com.seltedex.android.hotels.data.NearestPOI
import com.seltedex.android.hotels.data.StaysV3
import com.seltedex.android.hotels.data.getIdToBaseHotelsAndPOIsMap
import com.seltedex.android.hotels.data.filters.Filters
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Starts hotel searches and keeps the resulting hotels for the attached view. Each request keeps
 * its Disposable in a field so the caller can cancel it, except the property-details request.
 */
class HotelResultsPresenter {

    /**
     * Only attachView sets this, so the view stays null until a view is attached.
     */
    var view: ResultsCallback? = null
        private set

    /**
     * [HotelResultsPresenter] Subscription to [HotelResults]
     */
    var searchSubscription: Disposable? = null
        private set

    /**
     * [HotelResultsPresenter] Subscription to [HotelPropertiesResponse]
     */
    var filtersSubscription: Disposable? = null
        private set

    var propertiesSubscription: Disposable? = null
        private set

    /**
     * Subscription to [BasicInfo]
     */
    var airbnbSubscription: Disposable? = null
        private set

    var staysSubscription: Disposable? = null
        private set

    /**
     * Subscription fetching the state of a recent search
     */
    var recentSearchSubscription: Disposable? = null
        private set

    var searchId: String? = null

    /**
     * Cached [HotelResults]
     */
    var results: HotelResults? = null

    /**
     * Cached list of [HotelV4] objects
     */
    val hotels: ArrayList<HotelV4> = ArrayList()

    fun attachView(view: ResultsCallback) {
        this.view = view
    }

    /**
     * Load the hotel properties matching the current filters
     */
    fun fetchFilteredHotels(where: String, checkInDate: String, checkOutDate: String, adults: Int, children: Int, includeBookable: Boolean) {
        val map = HashMap<String, String>()
        map.put("where", where)
        // The properties request always asks for at most 300 results.
        map.put("limit", "300")

        val nameFilter = Filters.get().nameFilter
        // Names of one or two characters are not sent, so "ab" leaves the results unfiltered by
        // name.
        if (nameFilter.name.length > 2) {
            map.put("name", Filters.get().nameFilter.name)
        }

        //Chain filter
        if (Filters.get().chainsFilter.whiteList.size > 0) {
            val whiteList = Filters.get().chainsFilter.whiteList
            map.put("chains", whiteList.joinToString(","))
        }

        //Stars
        if (Filters.get().industryStarsFilter.minimum > 0) {
            map.put("stars", Filters.get().industryStarsFilter.minimum.toString())
        }

        //Review rating filter
        val reviewRatingFilter = Filters.get().reviewRatingFilter
        if (reviewRatingFilter.minReviewRating > 0) {
            // The stored minimum is halved before sending, so a minimum of 8 is sent as "4.0" and
            // 5 as "2.5".
            val rating = Filters.get().reviewRatingFilter.minReviewRating / 2.0
            map.put("rating", rating.toString())
        }

        // Amenities
        if (Filters.get().amenitiesFilter.whiteList.size > 0) {
            val amenities = Filters.get().amenitiesFilter.whiteList
            map.put("amenities", amenities.joinToString(","))
        }

        // Response and error handlers run on the main thread. The success handler gets the search
        // parameters so it can make the follow-up results request.
        filtersSubscription = HotelResultsApiClient.factory.createClient().getHotelProperties(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PropertiesResponseHandler(this, checkInDate, checkOutDate, adults, children, includeBookable),
                        PropertiesErrorHandler(this))
    }

    /**
     * Load Hotel Property data from a new search.
     *
     * @param where           place to search hotels for
     * @param checkInDate     check in date
     * @param checkOutDate    check out date
     * @param adults          room count
     * @param children        guest count
     * @param includeBookable whether the search is for business
     */
    fun searchHotels(where: String, checkInDate: String, checkOutDate: String, adults: Int, children: Int, includeBookable: Boolean) {
        // Establish cached key hotels subscription
        loadStays(where, checkInDate, checkOutDate, adults, children, includeBookable)

        // Establish filters subscription (versus properties subscription)
        fetchFilteredHotels(where, checkInDate, checkOutDate, adults, children, includeBookable)
    }

    /**
     * Load Hotel Property data from a Uri (search from apps intent or hotels deep link)
     * @param uri Uri with complete search details
     */
    fun searchFromUri(uri: Uri) {
        // Prepare variables for  #searchHotels call
        val where = uri.getQueryParameter("where")
        val checkIn = uri.getQueryParameter("check_in")
        val checkOut = uri.getQueryParameter("check_out")
        // "rooms" and "guests" default to 1 and 2 when missing or not a number.
        // "rooms" becomes adults and "guests" becomes children.
        val adults = UriParams.getIntQueryParam(uri, "rooms", 1)
        val children = UriParams.getIntQueryParam(uri, "guests", 2)
        // parseBoolean gives false when the parameter is missing or is anything other than "true"
        // in any letter case.
        val includeBookable = java.lang.Boolean.parseBoolean(uri.getQueryParameter("is_search_for_business"))

        // Perform search
        searchHotels(where, checkIn, checkOut, adults, children, includeBookable)
    }

    /**
     * The city that make_search resolved the search to, or null when it found none.
     */
    var cityId: String? = null

    /**
     * Keeps the city of the made search, which the search response handler reports after it has
     * handed the city and map centre to the view.
     */
    fun loadCityHotels(cityId: String?) {
        this.cityId = cityId
    }

    /**
     * Load key hotels properties on the initial (unfiltered) search
     */
    fun loadStays(where: String, checkInDate: String, checkOutDate: String, adults: Int, children: Int, includeBookable: Boolean) {
        // This is the unfiltered search. The filtered properties request in fetchFilteredHotels
        // runs beside it.
        searchSubscription = HotelResultsApiClient.factory.createClient().makeSearch(checkInDate, checkOutDate, where, adults, children, includeBookable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResponseHandler(this), ResultsErrorHandler(this))

    }

    /**
     * Request the hotel results for the properties in [data] and deliver them
     */
    fun loadPropertyDetails(data: HotelPropertiesResponse, checkInDate: String, checkOutDate: String, adults: Int, children: Int, includeBookable: Boolean) {
        // Results are requested from offset 0. Mapping runs on the computation scheduler rather
        // than io.
        requestHotelResults(data, checkInDate, checkOutDate, 0, adults, children, includeBookable)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotelResultsConsumer(this), EmptyResultsErrorHandler(this))
    }

    /**
     * Attach the base hotel info to each hotel
     *
     * @param results basic info holding the hotels by id
     * @param hotels  hotels to attach the info to
     * @return the hotels
     */
    fun attachHotelInfo(results: BasicInfo?, hotels: List<HotelV4>): List<HotelV4> {
        // Hotels by id
        val idToBaseHotelsAndPOIsMap = results?.hotelIdToHotelsMap

        // Keeps the order and count of the input. Hotels with no match keep their current base
        // hotel.
        val hotelsResponse = hotels.map {
            attachBaseHotel(idToBaseHotelsAndPOIsMap, it)
        }

        return hotelsResponse
    }

    /**
     * Add pricing to all of the hotels
     * @param list the hotels to attach the price to
     * @param results the result containing the price data
     * @return the hotels, or null when the results hold no stays
     */
    fun attachStaysToHotels(list: List<HotelV4>, results: HotelResults?): List<HotelV4>? {

        // A null results or a null stays map returns null. An empty stays map still maps every
        // hotel.
        val collection: Collection<StaysV3>? = results?.stays?.values

        collection?.let {
            val hotels = list.map { attachStays(it, results) }
            return hotels
        }

        return null
    }

    /**
     * Request the hotels from the API
     */
    fun requestHotelResults(data: HotelPropertiesResponse, checkInDate: String, checkOutDate: String, from: Int, adults: Int,
                            children: Int, includeBookable: Boolean) =
            HotelResultsApiClient.factory.createClient()
                    .searchHotelResults(checkInDate, checkOutDate, from, data.extractHotelIdList(), adults, children, includeBookable)
                    .concatMap(HotelResultsMapper(this, data, checkInDate, checkOutDate, adults, children, includeBookable))

    /**
     * Load the basic info for the given ids
     */
    fun loadAirbnbHotels(ids: String?, airbnbs: List<HotelV4>) {
        // The cast throws if ids is null. Errors are only logged.
        airbnbSubscription = HotelResultsApiClient.factory.createClient()
                .getBasicInfo(ids as String)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BasicInfoConsumer(this, airbnbs), ExceptionLogger.INSTANCE)
    }

    /**
     * Fetch the state of a recent search
     */
    fun loadRecentSearch(mRecentSearchId: String, sortsState: String) {
        val fetch = RecentSearchStateApi::class.java

        // The state response is only logged, and errors are only reported.
        recentSearchSubscription = RetrofitFactory.createRetrofit().create(fetch).fetchRecentSearchState(mRecentSearchId, sortsState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchStateLogger.INSTANCE, ThrowableReporter.INSTANCE)
    }

    /*//////////////////////////////////////////////////////////////////////////////////////////
            Stay/property consumer logic
     */////////////////////////////////////////////////////////////////////////////////////////*/

    /**
     * Build hotels from the airbnb stays, attaching the matching base hotel and POIs
     * @param hotelsList hotels holding the base hotels and POIs
     * @param results the stays
     * @return the built hotels, or null when the results hold no stays
     */
    fun buildAirbnbHotels(hotelsList: List<HotelV4>, results: HotelResults?): List<HotelV4>? {
        val stays = results?.stays?.values

        stays?.let {
            val idToBaseHotelAndPoiMap = hotelsList.getIdToBaseHotelsAndPOIsMap()
            // This runs only when stays is non-null, so results cannot be null here.
            val airbnbStaysMap = results!!.getAirbnbIdToStaysMap()
            // Sized to the number of airbnb entries, since each entry gives exactly one hotel.
            val airbnbHotels = ArrayList<HotelV4>(airbnbStaysMap.size)

            val hotelV4Entries = airbnbStaysMap.entries
            return hotelV4Entries.mapTo(airbnbHotels) {createHotelFromEntry(it, idToBaseHotelAndPoiMap) }
        }

        return null
    }

    /**
     * Attach the matching stays to the hotel
     * @param hotel the hotel to modify
     * @param results the instant book pricing information
     * @return the hotel
     */
    fun attachStays(hotel: HotelV4, results: HotelResults?): HotelV4 {
        // Stays are attached only when the hotel's id is in the map, so an existing value is never
        // cleared to null.
        if (results?.stays != null) {
            val stays = results.getHotelIdToStaysMap()
            // Throws if the hotel has no base hotel.
            if (stays.containsKey(hotel.baseHotel!!.id)) {
                hotel.stays = results.getHotelIdToStaysMap()[hotel.baseHotel!!.id]
            }
        }
        return hotel
    }

    /**
     * Create and return a [HotelV4]
     * @param entry hotel id and its stays
     * @param idToBaseHotelsAndPOIsMap base hotels and POIs by hotel id
     * @return the created hotel
     */
    fun createHotelFromEntry(entry: Map.Entry<String, StaysV3>, idToBaseHotelsAndPOIsMap: HashMap<String, Pair<BaseHotel, List<NearestPOI>?>>): HotelV4 {
        val hotel = HotelV4()
        // The entry key is the hotel id that createHotel looks up.
        hotel.stays = entry.value
        return createHotel(hotel, entry.key, idToBaseHotelsAndPOIsMap)
    }

    /**
     * Attach the base hotel and POIs of the given id to the hotel
     * @param hotel the hotel to modify
     * @param hotelId id to look up
     * @param idToBaseHotelsAndPOIsMap base hotels and POIs by hotel id
     * @return the hotel
     */
    private fun createHotel(hotel: HotelV4, hotelId: String, idToBaseHotelsAndPOIsMap: HashMap<String, Pair<BaseHotel, List<NearestPOI>?>>): HotelV4 {
        // An unknown id leaves baseHotel and nearestPOIs unset.
        if (idToBaseHotelsAndPOIsMap.containsKey(hotelId)) {
            hotel.baseHotel = idToBaseHotelsAndPOIsMap[hotelId]?.first
            hotel.nearestPOIs = idToBaseHotelsAndPOIsMap[hotelId]?.second
        }

        return hotel
    }

    /**
     * Add base hotel to the airbnb object
     * @param results       Hotels by id
     * @param hotel         Hotel object to attach the base hotel to
     * @return the hotel
     */
    fun attachBaseHotel(results: Map<String, Hotel>?, hotel: HotelV4): HotelV4 {
        // results must be non-null, or this throws. A hotel with null stays looks up a null key.
        if (results!!.containsKey(hotel.stays?.hotelId)) {

            val hotelExtra = results[hotel.stays?.hotelId]
            // Missing fields fall back to defaults: capacity 0, kind "hotel", no stars, an empty
            // chain list and one image.
            val capacity = hotelExtra?.capacity?: 0
            val basicReviewInfo = hotelExtra?.basicReviewInfo?:BasicReviewInfo(0, 0.0, "")
            val isInstantBookable = hotelExtra?.isInstantBookable?: false
            val kind = hotelExtra?.kind?: "hotel"
            val industryStars = hotelExtra?.industryStars?: 0.0
            val chains = hotelExtra?.chains?: ArrayList()
            val baseEcstacy = hotelExtra?.baseEcstacy?: 0.0
            val imageCount = hotelExtra?.imageCount?: 1
            // propertyTypes must be a non-null ArrayList, or the cast throws.
            @Suppress("UNCHECKED_CAST")
            val propertyTypes = hotelExtra?.propertyTypes as ArrayList<String>

            // Location is read with !!, which cannot fail here because containsKey matched. The
            // two empty lists are left for later filling.
            val baseHotel = BaseHotel(
                    hotel.stays?.hotelId,
                    hotelExtra?.name,
                    hotelExtra!!.locationLatLng,
                    hotelExtra.thumbnail,
                    ArrayList(),
                    ArrayList(),
                    capacity,
                    kind,
                    industryStars,
                    basicReviewInfo,
                    chains,
                    baseEcstacy,
                    propertyTypes, imageCount, isInstantBookable
            )

            hotel.baseHotel = baseHotel
        }
        return hotel
    }

}

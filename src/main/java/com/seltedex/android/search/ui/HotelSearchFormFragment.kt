/*
 * Runs a hotel search form with four parts: a location field with a suggestion list, check-in and
 * check-out dates picked in a calendar activity, guest and room steppers, and an optional
 * business-trip switch. onCreateView wires the location field on the freshly inflated root.
 * onViewCreated then wires dates, the search button, the steppers and the switch, all of which
 * need requireView(). The fields checkInDate, checkOutDate, guestCount, roomCount and businessTrip
 * hold the form state that click handlers, restoreSearch and submitSearch share. submitSearch
 * validates that state, builds a HotelSearch, stores it on the application, then finishes the host
 * activity and starts the activity for the selected tab.
 */
package com.seltedex.android.search.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ViewIds
import app.analytics.events.AnalyticsHelper
import app.base.BaseFragment
import app.base.CompositeListAdapter
import app.discover.adapter.AutocorrectAdapter
import app.discover.common.callback.ValueConsumer
import app.discover.departure.AirportSearchOwner
import app.hybrid.HybridHotelHelper
import app.experiments.TravelLinksKt.isConcurLinkedNow
import app.hotels.booking.LocationSuggestionAdapter
import app.hotel.helpers.SearchParser
import app.permissions.PermissionRequest
import app.search.carform.keys.AccommodationsToggleListener
import app.search.carform.keys.BusinessTripToggleListener
import app.search.carform.keys.EndDateClickListener
import app.search.carform.keys.HotelCheckedChangeListener
import app.search.carform.keys.HotelLocationsCallback
import app.search.carform.keys.HotelSearchClickListener
import app.search.carform.keys.HotelSuggestionsCallback
import app.search.carform.keys.SearchKeyListener
import app.search.carform.keys.StartDateClickListener
import app.search.carform.keys.SuggestionItemClickListener
import app.search.carform.keys.SuggestionTextWatcher
import app.search.carform.keys.SuggestionsFocusListener
import app.net.trips.ServiceUtil

import com.seltedex.android.BaseActivity
import com.seltedex.android.Constants
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.calendars.CalendarPickerActivity
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.service.HotelSearchLocationsService
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.service.TripsJobService
import com.seltedex.android.ui.AutoCompleteAdapter
import com.seltedex.android.ui.BottomNavView
import com.seltedex.android.ui.CalendarFragment
import com.seltedex.android.ui.HipEditTextView
import com.seltedex.android.util.AndroidUtils
import com.seltedex.android.util.CalendarUtils

import java.util.Calendar

/**
 * The fragment is its own View.OnClickListener, so the four stepper buttons and the suggestions
 * container all go through one onClick, which dispatches on the view id.
 */
class HotelSearchFormFragment : BaseFragment(), View.OnClickListener {

    /**
     * Both dates are nullable because setDates can store a null check-in when only a check-out
     * arrives; submitSearch rejects a null check-in before building the search.
     */
    private var checkInDate: Calendar? = CalendarUtils.defaultCheckIn()
    private var checkOutDate: Calendar? = CalendarUtils.defaultCheckOut()
    /**
     * The form starts at 2 guests and 1 room; onClick keeps both counts within the min and max
     * bounds declared below.
     */
    private var guestCount = 2
    private var roomCount: Int = 1
    /**
     * Seeded from isConcurLinkedNow() when the fragment is constructed; it is public so code
     * holding the fragment can read or set it, and updateBusinessSwitch copies it onto the switch.
     */
    var businessTrip: Boolean = isConcurLinkedNow()

    /**
     * These inclusive bounds (1 to 6 for both counts) guard the stepper increments in onClick and
     * decide which stepper buttons are tinted as disabled.
     */
    private val minGuests = 1
    private val minRooms = 1
    private val maxGuests = 6
    private val maxRooms = 6

    /**
     * Besides the typed text, its tag holds the last chosen Suggestion, which
     * putLocationCoordinates reads to add latitude and longitude to the search.
     */
    var locationEditText: HipEditTextView? = null

    /**
     * Created in setupLocationSearch and exposed through the companion getters, so code outside
     * the class can reach these private sections.
     */
    private var popularSection: AutocorrectAdapter? = null
    private var favoritesSection: AutocorrectAdapter? = null

    /**
     * Chooses the activity class that submitSearch launches; updateSelectedTab overwrites it.
     */
    private var selectedTab: BottomNavView.Tab = BottomNavView.Tab.SEARCH

    /**
     * Covers coarse and fine location; isGranted decides how the location suggestion adapter is
     * built and whether the field shows the my-location label.
     */
    private val locationPermission = PermissionRequest(
            Constants.Permissions.LOCATION,
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    )

    /**
     * The location search is wired here on the inflated root rather than in onViewCreated, because
     * setupLocationSearch takes the root as a parameter and does not rely on requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.stub_hotel_search_form, container, false) as ViewGroup
        setupLocationSearch(root)
        return root
    }

    /**
     * Runs on every resume, so a location permission granted or revoked while the fragment was
     * hidden is reflected in the field text.
     */
    override fun onResume() {
        super.onResume()
        refreshLocationHint()
    }

    /**
     * These setup calls must come after the view exists, because each one looks its views up
     * through requireView(), which throws before then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDatePickers()
        setupSearchButton()
        bindCounterListeners()
        setupBusinessTrip()
    }

    fun updateSelectedTab(selectedTab: BottomNavView.Tab) {
        this.selectedTab = selectedTab
    }

    /**
     * The accommodations label gets its own toggle listener, while all four stepper buttons route
     * to this fragment's onClick.
     */
    fun bindCounterListeners() {
        requireView().findViewById<TextView>(ViewIds.search_form_accommodations_label)
                .setOnClickListener(AccommodationsToggleListener(this))
        requireView().findViewById<ImageButton>(ViewIds.stepper_room_plus)
                .setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.stepper_room_minus)
                .setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.stepper_guest_plus)
                .setOnClickListener(this)
        requireView().findViewById<ImageButton>(ViewIds.stepper_guest_minus)
                .setOnClickListener(this)
    }

    /**
     * When isConcurLinkedNow() is false nothing is touched, so the business layout keeps whatever
     * visibility the layout file gives it; when true, the switch state is set before its listener
     * is attached.
     */
    fun setupBusinessTrip() {
        if (isConcurLinkedNow()) {
            requireView().findViewById<LinearLayout>(ViewIds.business_trip_layout).visibility = View.VISIBLE
            requireView().findViewById<Switch>(ViewIds.business_trip_switch).isChecked = businessTrip
            requireView().findViewById<Switch>(ViewIds.business_trip_switch)
                    .setOnCheckedChangeListener(HotelCheckedChangeListener(this))

            requireView().findViewById<RelativeLayout>(ViewIds.business_toggle_row)
                    .setOnClickListener(BusinessTripToggleListener(this))
        }
    }

    /**
     * If either stored date is null, both are replaced by the defaults rather than passing a
     * half-set pair to updateDates.
     */
    fun setupDatePickers() {
        requireView().findViewById<TextView>(ViewIds.check_in).setOnClickListener(StartDateClickListener(this))
        requireView().findViewById<TextView>(ViewIds.check_out).setOnClickListener(EndDateClickListener(this))
        if (checkInDate != null && checkOutDate != null) {
            updateDates(checkInDate, checkOutDate)
        } else {
            updateDates(CalendarUtils.defaultCheckIn(), CalendarUtils.defaultCheckOut())
        }
    }

    fun setupSearchButton() {
        requireView().findViewById<Button>(ViewIds.hotel_search_button)
                .setOnClickListener(HotelSearchClickListener(this))
    }

    /**
     * The composite adapter lists location suggestions first, then favorites, then popular. The
     * text watcher filters it as the user types, an item click goes to
     * SuggestionItemClickListener, and the focus listener controls the overlay container, whose
     * own click runs onBackPressed through onClick.
     */
    fun setupLocationSearch(root: View) {
        root.findViewById<View>(R.id.location_suggestions_container)
                .setOnClickListener(this)
        val focusDummy = root.findViewById<View>(R.id.focusdummy)

        val suggestionsList = root.findViewById<View>(R.id.location_suggestions_listview) as ListView
        val compositeAdapter = CompositeListAdapter(LocationSuggestionAdapter(activity,
                locationPermission.isGranted(context)))
        favoritesSection = AirportSearchOwner.createAdapter(baseActivity,
                baseActivity.getString(R.string.label_header_favorites), null)
        popularSection = AirportSearchOwner.createAdapter(baseActivity,
                baseActivity.getString(R.string.label_header_popular), null)
        compositeAdapter.addAdapter(favoritesSection)
        compositeAdapter.addAdapter(popularSection)

        suggestionsList.adapter = compositeAdapter

        locationEditText = root.findViewById<View>(R.id.hotel_location_edittext) as HipEditTextView
        locationEditText?.setTrackingEvent(fieldSelectedEvent, locationCityKey)
        locationEditText?.addTextChangedListener(SuggestionTextWatcher(compositeAdapter, suggestionsList))
        suggestionsList.setOnItemClickListener(SuggestionItemClickListener(this, focusDummy, compositeAdapter))

        val suggestionOverlay = root.findViewById<View>(R.id.location_suggestions_container)
        locationEditText?.setOnFocusChangeListener(SuggestionsFocusListener(this, suggestionOverlay, compositeAdapter))
        locationEditText?.setOnKeyListener(SearchKeyListener(this, focusDummy))
    }

    /**
     * With permission granted and an empty field, the field is filled with the my-location label.
     * Without permission, the field is cleared only if it still shows exactly that label. Any
     * other text is left alone.
     */
    fun refreshLocationHint() {
        val locationGranted = locationPermission.isGranted(context)
        val text = locationEditText?.text.toString()
        if (locationGranted && text.isEmpty()) {
            locationEditText?.setText(activity?.getString(R.string.label_my_location) ?: "")
        } else if (!locationGranted && text == activity?.getString(R.string.label_my_location)) {
            locationEditText?.setText("")
        }
    }

    /**
     * The keyboard is hidden even when nothing was clicked. The parameter locationEditText shadows
     * the field, so this.locationEditText is named explicitly where the field itself must lose
     * focus.
     */
    fun onSuggestionSelected(activity: BaseActivity, locationEditText: EditText?, clickedObj: Any?) {
        AndroidUtils.hideKeyboard(locationEditText)

        if (clickedObj == null) {
            return
        }
        if (clickedObj is AutoCompleteAdapter.Suggestion) {
            // The tag keeps the full suggestion object, since the visible text is shortened by
            // formatLocationLabel and loses the coordinates.
            locationEditText?.tag = clickedObj
            locationEditText?.setText(formatLocationLabel(clickedObj))
            // Only a LocationSuggestion, which carries latitude and longitude, starts
            // HotelSearchLocationsService with its name and coordinates, and only it clears focus
            // from the overlay and the field.
            if (clickedObj is LocationSuggestionAdapter.LocationSuggestion) {
                val intent = Intent(activity, HotelSearchLocationsService::class.java).apply {
                    putExtra("com.seltedex.android.extra.LOCATION", clickedObj.toString())
                    putExtra("com.seltedex.android.extra.LAT", clickedObj.latitude)
                    putExtra("com.seltedex.android.extra.LON", clickedObj.longitude)
                }
                ServiceUtil.startServiceWithTracking(HotelSearchFormFragment::class.java,
                        HotelSearchLocationsService::class.java, activity, intent)
                requireView().findViewById<FrameLayout>(ViewIds.location_suggestions_container).clearFocus()
                this.locationEditText?.clearFocus()
            }
        }
    }

    /**
     * The my-location label is returned untouched. Otherwise the text is split on " - " and the
     * second part is returned: "Grand Hotel - Boston, MA" gives "Boston, MA", "A - B - C" gives
     * "B", and text without the separator comes back whole.
     */
    fun formatLocationLabel(item: AutoCompleteAdapter.Suggestion): String {
        val str = item.toString()
        if (str == baseActivity.getString(R.string.label_my_location)) {
            return str
        }
        val dashSeparator = " - ".toRegex()
        val labelParts = dashSeparator.split(str)
        if (labelParts.count() < 2) {
            return str
        }
        // There was a title section add the location
        return labelParts[1]
    }

    /**
     * setDates normalizes the pair first, so the views are then filled from the stored fields and
     * not from the raw arguments, which may be null.
     */
    fun updateDates(checkIn: Calendar?, checkOut: Calendar?) {
        setDates(checkIn, checkOut)

        clearTextView(requireView().findViewById(ViewIds.check_in))
        clearTextView(requireView().findViewById(ViewIds.check_out))
        setDateText(requireView().findViewById(ViewIds.check_in), checkInDate)
        setDateText(requireView().findViewById(ViewIds.check_out), checkOutDate)
    }

    fun clearTextView(checkInView: TextView?) {
        checkInView?.text = ""
    }

    /**
     * The text is composed as "<weekday>, <month> <day>" from the three CalendarUtils parts of the
     * same date.
     */
    fun setDateText(dateView: TextView?, date: Calendar?) {
        val monthString = CalendarUtils.monthName(date)
        val dayOfMonthString = CalendarUtils.dayNumber(date)
        val dayOfWeekString = CalendarUtils.weekdayName(date)

        dateView?.text = "$dayOfWeekString, $monthString $dayOfMonthString"
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message: empty
     * location, missing check-in, check-out equal to check-in (Calendar equality), then a range
     * that SearchParser.exceedsThirtyDays rejects.
     */
    fun submitSearch() {

        val where = locationEditText?.text.toString()
        val `in`: Calendar? = checkInDate
        val out: Calendar? = checkOutDate
        if (where.isEmpty()) {
            baseActivity.showShortMessageRes(R.string.toast_missing_location)
            return
        }
        if (`in` == null) {
            baseActivity.showShortMessageRes(R.string.toast_missing_checkin_date)
            return
        }
        if (out == `in`) {
            baseActivity.showShortMessageRes(R.string.toast_form_error_same_checkin_checkout_dates)
            return
        }
        if (SearchParser.exceedsThirtyDays(`in`, out)) {
            baseActivity.showShortMessageRes(R.string.toast_error_hotel_search_greater_than_limit)
            return
        }

        // The target activity comes from the tab set through updateSelectedTab, which starts as
        // SEARCH.
        val nextActivityClass: Class<out Activity>? = BottomNavView.getTabActivityClass(selectedTab)

        val intent = Intent(context, nextActivityClass)

        val trip = TripsJobService.loadDefaultTrip()

        // The bundle carries the default trip and, when a LocationSuggestion was chosen, its
        // coordinates; HybridHotelHelper merges it with the HotelSearch into the intent.
        val bundle = Bundle()
        bundle.putParcelable(TripsJobService.tripKey, trip)
        putLocationCoordinates(bundle)

        // Dates are passed as epoch milliseconds taken from each Calendar's Date, matching what
        // restoreSearch converts back.
        val hotelSearch = HotelSearch.Builder()
                .where(where)
                .checkIn(`in`.time.time)
                .checkOut(out!!.time.time)
                .guestCount(guestCount)
                .roomCount(roomCount)
                .isBusiness(businessTrip)
                .build()

        HybridHotelHelper.putSearchExtras(intent, bundle, hotelSearch)

        // The search is also kept on the application instance, so it is still reachable after this
        // activity is finished.
        val seltedexApp = SeltedexApplication.instance
        seltedexApp.hotelSearch = hotelSearch

        AnalyticsHelper.Companion.trackEvent("hotelsearch_submitted_initial", null)
        NewRelicHelper.recordEvent(NREvents.ACTION_HOTEL_SEARCHFORM_SEARCH)

        // The host activity is finished first and then asked to start the next one, so the form's
        // screen does not stay on the back stack.
        activity?.finish()
        activity?.startActivity(intent)
    }

    /**
     * Coordinates are added only when the tag holds a LocationSuggestion; free text or other
     * suggestion types leave lat and lon out of the bundle.
     */
    fun putLocationCoordinates(bundle: Bundle) {
        val tag = locationEditText?.tag
        if (tag != null && tag is LocationSuggestionAdapter.LocationSuggestion) {
            bundle.putDouble("lat", tag.latitude)
            bundle.putDouble("lon", tag.longitude)
        }
    }

    /**
     * The picker receives both current dates, the label resource ids and the same-day error
     * message. Request code 3000 is the one onActivityResult matches when the dates come back.
     */
    fun openCalendarPicker(tab: CalendarFragment.TabSelectionType) {
        trackDateField(tab)
        val intent = CalendarPickerActivity.newIntent(activity)
        intent.putExtra("calendar_tab_selection", tab)
        intent.putExtra("extra_first_date", checkInDate)
        intent.putExtra("extra_second_date", checkOutDate)
        intent.putExtra("extra_first_date_label_id", R.string.label_checkin)
        intent.putExtra("extra_second_date_label_id", R.string.label_checkout)
        intent.putExtra("extra_same_day_prohibit_error_message_id", R.string.toast_form_error_same_checkin_checkout_dates)

        startActivityForResult(intent, 3000)
    }

    /**
     * Any tab other than START_DATE_TAB is logged as the check-out field.
     */
    fun trackDateField(initialTab: CalendarFragment.TabSelectionType) {
        if (initialTab == CalendarFragment.TabSelectionType.START_DATE_TAB) {
            AnalyticsHelper.Companion.trackEvent(fieldSelectedEvent, "field", "checkin_date")
        } else {
            AnalyticsHelper.Companion.trackEvent(fieldSelectedEvent, "field", "checkout_date")
        }
    }

    fun trackGuestsField() {
        AnalyticsHelper.Companion.trackEvent(fieldSelectedEvent, "field", "guests")
    }

    fun trackRoomsField() {
        AnalyticsHelper.Companion.trackEvent(fieldSelectedEvent, "field", "rooms")
    }

    /**
     * Only an OK result for request 3000 is used. A missing data intent yields two null dates,
     * which setDates turns into the default pair.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            val startDate = data?.getSerializableExtra("extra_first_date") as Calendar?
            val endDate = data?.getSerializableExtra("extra_second_date") as Calendar?
            updateDates(startDate, endDate)
        }
    }

    /**
     * Looks a view of this form up by id; null before the view exists.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Epoch milliseconds from the saved search are turned back into Calendars. The form state is
     * overwritten first and the views are refreshed from it afterward, so this needs the view to
     * exist.
     */
    fun restoreSearch(hotelSearch: HotelSearch) {
        locationEditText?.setText(hotelSearch.where)

        val checkIn = Calendar.getInstance()
        checkIn.timeInMillis = hotelSearch.checkIn
        val checkOut = Calendar.getInstance()
        checkOut.timeInMillis = hotelSearch.checkOut

        checkInDate = checkIn
        checkOutDate = checkOut
        roomCount = hotelSearch.roomCount
        guestCount = hotelSearch.guestCount
        businessTrip = hotelSearch.isBusiness
        updateDates(checkInDate, checkOutDate)
        updateCounts()
        updateBusinessSwitch()
    }

    /**
     * Both null gives the default pair. A check-in with no check-out gets the following day, for
     * example day 10 gives day 11, and DAY_OF_YEAR rolls over month and year ends. Otherwise both
     * are stored as given, including a null check-in.
     */
    fun setDates(checkIn: Calendar?, checkOut: Calendar?) {
        if (checkIn == null && checkOut == null) {
            this.checkInDate = CalendarUtils.defaultCheckIn()
            this.checkOutDate = CalendarUtils.defaultCheckOut()
        } else if (checkOut == null) {
            this.checkInDate = checkIn
            this.checkOutDate = CalendarUtils.calendarFrom(checkIn?.time)?.apply { add(Calendar.DAY_OF_YEAR, 1) }
        } else {
            this.checkInDate = checkIn
            this.checkOutDate = checkOut
        }
    }

    fun updateBusinessSwitch() {
        requireView().findViewById<Switch>(ViewIds.business_trip_switch).isChecked = businessTrip
    }

    /**
     * Updates the two numbers and the summary label together; for example 1 room and 2 guests
     * shows "1" and "2" plus the plural strings joined as "<rooms>, <guests>".
     */
    fun updateCounts() {
        val guestText = requireView().findViewById<TextView>(ViewIds.search_form_guest_count)
        val guestCountString = guestCount.toString()
        guestText.text = guestCountString

        val roomText = requireView().findViewById<TextView>(ViewIds.search_form_room_count)
        val roomCountString = roomCount.toString()
        roomText.text = roomCountString


        val summaryText = requireView().findViewById<TextView>(ViewIds.search_form_accommodations_label)
        val summary = formatGuestSummary(roomCount, guestCount)
        summaryText.text = summary
    }

    /**
     * Each stepper branch is guarded by its bound, so a press at the limit changes nothing and
     * logs nothing: guests at 6 ignore plus, rooms at 1 ignore minus.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.stepper_guest_plus -> {
                if (guestCount < maxGuests) {
                    guestCount++
                    trackGuestsField()
                    updateCounts()
                    updateGuestSteppers()
                }
            }
            R.id.stepper_guest_minus -> {
                if (guestCount > minGuests) {
                    guestCount--
                    trackGuestsField()
                    updateCounts()
                    updateGuestSteppers()
                }
            }

            R.id.stepper_room_plus -> {
                if (roomCount < maxRooms) {
                    roomCount++
                    trackRoomsField()
                    updateCounts()
                    updateRoomSteppers()
                }
            }

            R.id.stepper_room_minus -> {
                if (roomCount > minRooms) {
                    roomCount--
                    trackRoomsField()
                    updateCounts()
                    updateRoomSteppers()
                }
            }

            // A tap on the suggestions overlay acts like back, which moves focus away from a
            // focused location field.
            R.id.location_suggestions_container -> {
                onBackPressed()
            }
        }
    }

    /**
     * A button is grey at its bound and blue otherwise; with 1 guest, minus is grey and plus is
     * blue. The activity cast needs the fragment attached, since a null activity makes the cast
     * throw.
     */
    fun updateGuestSteppers() {
        if (guestCount == minGuests) {
            requireView().findViewById<ImageButton>(ViewIds.stepper_guest_minus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.disabledGray))
        } else {
            requireView().findViewById<ImageButton>(ViewIds.stepper_guest_minus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.hipBlue))
        }
        if (guestCount == maxGuests) {
            requireView().findViewById<ImageButton>(ViewIds.stepper_guest_plus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.disabledGray))
        } else {
            requireView().findViewById<ImageButton>(ViewIds.stepper_guest_plus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.hipBlue))
        }
    }

    /**
     * Same tinting rule as the guest steppers, applied to roomCount and the room bounds.
     */
    fun updateRoomSteppers() {
        if (roomCount == minRooms) {
            requireView().findViewById<ImageButton>(ViewIds.stepper_room_minus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.disabledGray))
        } else {
            requireView().findViewById<ImageButton>(ViewIds.stepper_room_minus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.hipBlue))
        }
        if (roomCount == maxRooms) {
            requireView().findViewById<ImageButton>(ViewIds.stepper_room_plus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.disabledGray))
        } else {
            requireView().findViewById<ImageButton>(ViewIds.stepper_room_plus).setColorFilter(ContextCompat.getColor(activity as Context, R.color.hipBlue))
        }
    }

    /**
     * getQuantityString picks the plural form for each count and also substitutes the count as the
     * format argument.
     */
    fun formatGuestSummary(rooms: Int, guests: Int): String {
        val rooms_ = resources.getQuantityString(R.plurals.rooms, rooms, rooms)
        val guests_ = resources.getQuantityString(R.plurals.guests, guests, guests)
        return "$rooms_, $guests_"
    }

    /**
     * If the location field has focus, focus moves to the focus dummy and back is consumed. Only
     * when the field is unfocused does back reach the base class.
     */
    override fun onBackPressed(): Boolean {
        // First be nice and allow going away from location suggstions to the main screen...
        val locationText = findViewById2(R.id.hotel_location_edittext)
        if (locationText != null && locationText.hasFocus()) {
            findViewById2(R.id.focusdummy).requestFocus()
            return true
        }

        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each loader is a callback bound to this fragment: popular suggestions go to
     * HotelSuggestionsCallback and favorites go to HotelLocationsCallback.
     */
    fun createPopularLoader(): ValueConsumer<MutableList<AutocorrectAdapter.Suggestion>> {
        return HotelSuggestionsCallback<Any>(this)
    }

    fun createFavoritesLoader(): ValueConsumer<MutableList<AutocorrectAdapter.Suggestion>> {
        return HotelLocationsCallback<Any>(this)
    }

    /**
     * fieldSelectedEvent is the one analytics event name shared by the location field and every
     * track method; the getters hand out the private suggestion sections of a given fragment.
     */
    companion object {
        var fieldSelectedEvent = "hotelsearchform_fieldselected"
        var locationCityKey = "location_city"

        fun getFavoritesSection(hotelSearchFormFragment: HotelSearchFormFragment): AutocorrectAdapter? {
            return hotelSearchFormFragment.favoritesSection
        }

        fun getPopularSection(hotelSearchFormFragment: HotelSearchFormFragment): AutocorrectAdapter? {
            return hotelSearchFormFragment.popularSection
        }
    }
}

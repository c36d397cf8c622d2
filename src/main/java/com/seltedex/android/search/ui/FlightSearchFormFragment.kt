/*
 * Drives a flight search form with round-trip, one-way and multi-city modes, all backed by one
 * shared FlightSearchPair model. onCreateView binds views in a fixed order. It wires the airport
 * text fields to composite suggestion adapters, builds one row per multi-city segment and starts
 * location polling; the first location fix triggers a nearby-airports request. Mode taps, calendar
 * results and swaps write into the model, and then updateModeColors, updateSearchMode and
 * updateDateLabels redraw the form from it. submitSearch validates the model, logs analytics,
 * finishes the host activity and starts the results activity for the selected tab.
 */
package com.seltedex.android.search.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.analytics.events.EventProperties
import app.analytics.events.AnalyticsHelper
import app.base.CompositeListAdapter
import app.base.BaseFragment
import app.discover.adapter.AutocorrectAdapter
import app.discover.departure.AirportSearchOwner
import app.discover.common.LocationProvider
import app.discover.common.callback.ValueConsumer
import app.api.request.NearbyAirportsRequest
import app.flights.listeners.LocationSuggestionAdapter
import app.data.storage.FlightSearchPair
import app.flights.search.FlightSearchValidator
import app.flights.search.SearchTextWatcher
import app.search.carform.keys.ClientLocationCallback
import app.search.carform.keys.FlightAddLegClickListener
import app.search.carform.keys.FlightDepartureDateClickListener
import app.search.carform.keys.FlightDestinationFocusListener
import app.search.carform.keys.FlightEditTextKeyboardClickListener
import app.search.carform.keys.FlightFocusHideListener
import app.search.carform.keys.FlightHideKeyboardClickListener
import app.search.carform.keys.FlightLegAirportFocusListener
import app.search.carform.keys.FlightLegRemoveClickListener
import app.search.carform.keys.FlightLegStartDateClickListener
import app.search.carform.keys.FlightOriginFocusListener
import app.search.carform.keys.FlightOriginKeyboardClickListener
import app.search.carform.keys.FlightReturnDateClickListener
import app.search.carform.keys.FlightSearchActionClickListener
import app.search.carform.keys.FlightSearchClickListener
import app.search.carform.keys.FlightSecondEditTextKeyboardClickListener
import app.search.carform.keys.FlightSecondFocusHideListener
import app.search.carform.keys.FlightSecondLegAirportFocusListener
import app.search.carform.keys.FlightSecondarySuggestionsCallback
import app.search.carform.keys.FlightSuggestionsCallback
import app.search.carform.keys.NearbyAirportsCallback
import app.search.carform.keys.SuggestionFocusListener
import app.net.trips.ServiceUtil
import app.util.ScreenUtils
import com.google.common.base.Strings
import com.seltedex.android.BaseActivity
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.calendars.CalendarPickerActivity
import com.seltedex.android.discover.datatypes.ClientLocation
import com.seltedex.android.discover.datatypes.NearbyAirports
import com.seltedex.android.flights.data.models.FlexibleDate
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.flights.data.models.SegmentDetail
import com.seltedex.android.flights.service.LocationService
import com.seltedex.android.flights.ui.FlightOptionsView
import com.seltedex.android.flights.util.FlightSearchUtils
import com.seltedex.android.service.TripsJobService
import com.seltedex.android.ui.BottomNavView
import com.seltedex.android.ui.CalendarFragment
import com.seltedex.android.ui.HipEditTextView
import com.seltedex.android.util.AndroidUtils
import com.seltedex.android.util.CalendarUtils
import com.seltedex.android.util.ValidationFailedException
import kotlinx.android.synthetic.main.stub_flight_search_form.*
import java.util.Calendar
import java.util.Date

/**
 * Most view fields stay null until onCreateView binds them. Helpers that use safe calls quietly do
 * nothing before that, while those that use !! assume binding has already happened.
 */
class FlightSearchFormFragment : BaseFragment(), View.OnClickListener {

    var multiCityContainer: LinearLayout? = null
        private set
    var fromSuggestionsContainer: View? = null
        private set
    var toSuggestionsContainer: View? = null
        private set
    /**
     * The popular and favorites header adapters are added as the same instances to both the origin
     * and destination composite adapters.
     */
    var popularHeader: AutocorrectAdapter? = null
        private set
    var favoritesHeader: AutocorrectAdapter? = null
        private set
    private var flightOptionsView: FlightOptionsView? = null
    private var locationTimer: LocationProvider? = null
    /**
     * The single search state for the form. The text watchers, the options view, every listener
     * class built with this fragment and every update method here read or write this one object.
     */
    val flightSearchModel = FlightSearchPair(ScreenUtils.isEspressoRunning())
    private var roundTripTextView: TextView? = null
    private var oneWayTextView: TextView? = null
    private var multiCityTextView: TextView? = null
    private var roundTripIndicator: View? = null
    private var oneWayIndicator: View? = null
    private var multiCityIndicator: View? = null
    /**
     * Receives focus when it has to be pulled away from the airport fields; launchLocationService
     * requests focus on it, and onBackPressed reaches the same layout id through the synthetic
     * accessor.
     */
    var focusDummy: View? = null
        private set
    private var nonMultiCitySearchFormContainer: View? = null
    private var multiCitySearchFormContainer: View? = null
    private var returningDateContainer: View? = null
    private var departingDateLabel: TextView? = null
    var returningDateLabel: TextView? = null
        private set
    var fromEditText: HipEditTextView? = null
        private set
    var toEditText: HipEditTextView? = null
        private set
    var fromEditTextEditMode: HipEditTextView? = null
        private set
    var toEditTextEditMode: HipEditTextView? = null
        private set
    var fromTextWatcher: SearchTextWatcher? = null
        private set
    var toTextWatcher: SearchTextWatcher? = null
        private set
    private var fromSuggestionsList: ListView? = null
    private var toSuggestionsList: ListView? = null
    private var fromSuggestionsAdapter: CompositeListAdapter? = null
    private var toSuggestionsAdapter: CompositeListAdapter? = null
    /**
     * Picks the tab whose activity class submitSearch launches; it stays SEARCH until
     * setSelectedTab changes it.
     */
    private var selectedTab = BottomNavView.Tab.SEARCH

    /**
     * Requests updates every 5000 ms, but no faster than every 1000 ms. The provider is
     * disconnected on the first resolved location in onLocationResolved, or in onDestroyView.
     */
    fun startLocationPolling() {
        locationTimer = LocationProvider(ClientLocationCallback(this))
        locationTimer?.setInterval(5000L)
        locationTimer?.setFastestInterval(1000L)
        locationTimer?.startLocating()
    }

    /**
     * Popular suggestions are handled by the secondary callback type and favorites, below, by the
     * primary one; both are given this fragment.
     */
    fun createPopularCallback(): ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
        return FlightSecondarySuggestionsCallback<Any>(this)
    }

    fun createFavoritesCallback(): ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
        return FlightSuggestionsCallback<Any>(this)
    }

    /**
     * Must run after initFormViews. The text watchers take fromSuggestionsList and
     * toSuggestionsList and listen on the edit-mode fields, so if the order were reversed, safe
     * calls would leave them with null lists and no listener attached. The boolean passed to
     * LocationSuggestionAdapter and SearchTextWatcher is true on the origin side and false on the
     * destination side.
     */
    fun setupSuggestionAdapters() {
        favoritesHeader = AirportSearchOwner.createAdapter(
            baseActivity,
            baseActivity.getString(R.string.label_header_favorites), null
        )
        popularHeader = AirportSearchOwner.createAdapter(baseActivity, baseActivity.getString(R.string.label_header_popular), null)
        // Each composite starts with its own location adapter, followed by the shared favorites
        // header and then the popular header.
        fromSuggestionsAdapter =
            CompositeListAdapter(LocationSuggestionAdapter(activity, true))
        fromSuggestionsAdapter?.addAdapter(favoritesHeader)
        fromSuggestionsAdapter?.addAdapter(popularHeader)
        toSuggestionsAdapter =
            CompositeListAdapter(LocationSuggestionAdapter(activity, false))
        toSuggestionsAdapter?.addAdapter(favoritesHeader)
        toSuggestionsAdapter?.addAdapter(popularHeader)
        fromTextWatcher = SearchTextWatcher(
            fromSuggestionsAdapter, fromSuggestionsList, true
        )
        toTextWatcher = SearchTextWatcher(
            toSuggestionsAdapter, toSuggestionsList, false
        )
        // Both watchers write into the same model, so typing in either field updates the one
        // shared search.
        fromTextWatcher?.setSearchModel(flightSearchModel)
        toTextWatcher?.setSearchModel(flightSearchModel)
        fromEditTextEditMode?.addTextChangedListener(fromTextWatcher)
        toEditTextEditMode?.addTextChangedListener(toTextWatcher)
    }

    /**
     * Shows the display name when it is non-null and non-empty, and otherwise the airport code.
     * For example, origin "" with originCode "ABC" puts ABC in the field. Only the first segment
     * is read, so the return leg's airports never reach these two fields.
     */
    fun populateFieldsFromSearch() {
        val search =
            flightSearchModel.nonMultiCitySearch
        val detail =
            search.firstSegment
        val origin =
            if (!Strings.isNullOrEmpty(detail.origin)) detail.origin else detail.originCode
        val destination =
            if (!Strings.isNullOrEmpty(detail.destination)) detail.destination else detail.destinationCode
        fromEditText?.setText(origin)
        toEditText?.setText(destination)
        updateDateLabels()
    }

    /**
     * The active mode's label and indicator turn hipBlue. The other two modes get lightGray text
     * and a grayBorder indicator.
     */
    fun updateModeColors() {
        val lightGray = resources.getColor(R.color.lightGray)
        val hipBlue = resources.getColor(R.color.hipBlue)
        roundTripTextView?.setTextColor(if (flightSearchModel.isRoundTrip) hipBlue else lightGray)
        oneWayTextView?.setTextColor(if (flightSearchModel.isOneWay) hipBlue else lightGray)
        multiCityTextView?.setTextColor(if (flightSearchModel.isMulticity) hipBlue else lightGray)
        val grayBorder = resources.getColor(R.color.grayBorder)
        roundTripIndicator?.setBackgroundColor(if (flightSearchModel.isRoundTrip) hipBlue else grayBorder)
        oneWayIndicator?.setBackgroundColor(if (flightSearchModel.isOneWay) hipBlue else grayBorder)
        multiCityIndicator?.setBackgroundColor(if (flightSearchModel.isMulticity) hipBlue else grayBorder)
    }

    /**
     * On a ValidationFailedException it shows the exception's message, logs the failing field and
     * returns before any intent is built or the activity is finished.
     */
    fun submitSearch() {
        try {
            FlightSearchValidator.validateSearch(flightSearchModel)
        } catch (e: ValidationFailedException) {
            baseActivity.showShortMessageRes(e.errorMessage)
            AnalyticsHelper.Companion.trackEvent(
                "flightsearchform_validation_failed",
                "field",
                e.field
            )
            return
        }

        val clazz =
            BottomNavView.getTabActivityClass(selectedTab)
        // The intent targets the activity class of the selected bottom tab, built from the current
        // model.
        val intent = flightSearchModel.getIntent(baseActivity, clazz)
        val properties: EventProperties =
            flightSearchModel.searchParams
        // When no default trip loads, the user id and source are set on the same properties
        // object, so they are also sent with the flightsearch event below.
        if (TripsJobService.loadDefaultTrip() == null) {
            properties.setProperty("user_id", SeltedexApplication.getUserId(baseActivity))
            properties.setProperty(
                "source",
                "flights.FlightSearchFormFragment.onSearchClicked"
            )
            AnalyticsHelper.Companion.trackEvent("searchservice_null_trip", properties)
        }
        AnalyticsHelper.Companion.trackEvent("flightsearch", properties)
        // The host activity is finished before the results activity starts, so back navigation
        // does not lead back to this form.
        baseActivity.finish()
        baseActivity.startActivity(intent)
    }

    // Swaps origin and destination of the round-trip / one-way search.
    fun swapOriginAndDestination() {
        // Both values are read before either write, because updateDestination would otherwise
        // overwrite the value that updateOrigin then needs. For example, origin A and destination
        // B end as origin B and destination A. Both setters get segment index -1, and
        // populateFieldsFromSearch then redraws the fields and date labels.
        val search = flightSearchModel.nonMultiCitySearch
        val firstSegment =
            search.firstSegment
        val originalOrigin =
            if (!Strings.isNullOrEmpty(firstSegment.origin)) firstSegment.origin else firstSegment.originCode
        val originalDestination =
            if (!Strings.isNullOrEmpty(firstSegment.destination)) firstSegment.destination else firstSegment.destinationCode
        updateDestination(originalOrigin, -1)
        updateOrigin(originalDestination, -1)
        populateFieldsFromSearch()
    }

    /**
     * Binds the edit-mode fields and suggestion lists, the options view and the search button. It
     * must run before setupSuggestionAdapters, which depends on those fields.
     */
    fun initFormViews(root: View) {
        bindEditTextViews(root)
        bindFlightOptions(root)
        bindSearchButton(root)
    }

    fun bindEditTextViews(view: View) {
        fromEditTextEditMode = view.findViewById<View>(R.id.flight_from_edittext_edit_mode) as HipEditTextView
        toEditTextEditMode = view.findViewById<View>(R.id.flight_to_edittext_edit_mode) as HipEditTextView
        fromSuggestionsList = view.findViewById<View>(R.id.from_suggestions_listview) as ListView
        toSuggestionsList = view.findViewById<View>(R.id.to_suggestions_listview) as ListView
    }

    /**
     * The text and the indicator of each mode share this fragment as click handler, so onClick
     * receives all six. The three form containers are bound before updateSearchMode, which
     * dereferences them with !!, and updateModeColors paints the initial mode.
     */
    fun bindModeViews(view: View) {
        roundTripTextView = view.findViewById<View>(R.id.flight_text_round_trip_mode) as TextView
        oneWayTextView = view.findViewById<View>(R.id.flight_text_one_way_mode) as TextView
        multiCityTextView = view.findViewById<View>(R.id.flight_text_multi_city_mode) as TextView
        roundTripIndicator = view.findViewById(R.id.flight_indicator_round_trip_mode)
        oneWayIndicator = view.findViewById(R.id.flight_indicator_one_way_mode)
        multiCityIndicator = view.findViewById(R.id.flight_indicator_multi_city_mode)
        roundTripTextView?.setOnClickListener(this)
        roundTripIndicator?.setOnClickListener(this)
        oneWayTextView?.setOnClickListener(this)
        oneWayIndicator?.setOnClickListener(this)
        multiCityTextView?.setOnClickListener(this)
        multiCityIndicator?.setOnClickListener(this)
        multiCitySearchFormContainer = view.findViewById(R.id.multi_city_search_form_container)
        nonMultiCitySearchFormContainer = view.findViewById(R.id.non_multi_city_search_form_container)
        returningDateContainer = view.findViewById(R.id.travel_date_returning_container)
        updateModeColors()
        updateSearchMode(view)
    }

    fun bindSearchButton(root: View) {
        root.findViewById<View>(R.id.search_button).setOnClickListener(
            FlightSearchActionClickListener(this)
        )
    }

    /**
     * The labels are filled from the model before the click listeners are attached; the departure
     * and return listeners are each given this fragment.
     */
    fun bindDateLabels(view: View) {
        departingDateLabel = view.findViewById<View>(R.id.departing_date_label) as TextView
        returningDateLabel = view.findViewById<View>(R.id.returning_date_label) as TextView
        updateDateLabels()
        departingDateLabel?.setOnClickListener(FlightDepartureDateClickListener(this))
        returningDateLabel?.setOnClickListener(FlightReturnDateClickListener(this))
    }

    // The last child of the container is the "add segment" row; everything before it is rebuilt.
    fun trimMultiCitySegments(view: View?) {
        // Requires bindMultiCityContainer to have run. Example: with two segment rows and the add
        // row, two removals leave only the add row, and populateSegments then inserts fresh rows
        // ahead of it from the current model.
        val container = multiCityContainer!!
        while (container.childCount > 1) {
            container.removeViewAt(0)
        }
        populateSegments(view, container)
    }

    /**
     * Each branch sets container visibility for its mode. One-way hides the return date, round
     * trip shows it, and multi-city switches to the segment rows rebuilt from the model. If no
     * kind flag is set, nothing changes.
     */
    fun updateSearchMode(view: View?) {
        if (flightSearchModel.isOneWay) {
            multiCitySearchFormContainer!!.visibility = View.GONE
            nonMultiCitySearchFormContainer!!.visibility = View.VISIBLE
            returningDateContainer!!.visibility = View.GONE
            populateFieldsFromSearch()
        } else if (flightSearchModel.isRoundTrip) {
            val detail =
                flightSearchModel.nonMultiCitySearch.firstSegment
            // Round trip keeps the return date on or after departure. If departure is the 10th and
            // return the 8th, compareTo is negative, so the return date is cleared in the model
            // and on its label. A missing return date gives a null compare and leaves both
            // untouched.
            val date: FlexibleDate? = detail.date
            val departureDate: Date? = date?.toCalendar()?.time
            val lastDetail = flightSearchModel.nonMultiCitySearch.lastSegment
            val lastDate: FlexibleDate? = lastDetail.date
            val compare = lastDate?.toCalendar()?.time?.compareTo(departureDate)
            if (compare != null && compare < 0) {
                val returnDetail = flightSearchModel.nonMultiCitySearch.lastSegment
                returnDetail.setDate(null)
                returningDateLabel?.text = ""
            }
            multiCitySearchFormContainer!!.visibility = View.GONE
            nonMultiCitySearchFormContainer!!.visibility = View.VISIBLE
            returningDateContainer!!.visibility = View.VISIBLE
            populateFieldsFromSearch()
        } else if (flightSearchModel.isMulticity) {
            nonMultiCitySearchFormContainer!!.visibility = View.GONE
            multiCitySearchFormContainer!!.visibility = View.VISIBLE
            trimMultiCitySegments(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3000 is the calendar picker request code
        if (requestCode == 3000) {
            var segmentIndex = -1
            // A cancelled picker leaves the model and labels untouched.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Without data, the index stays -1.
                    segmentIndex = data.getIntExtra("extra_segment_index", -1)
                }
                // The first date goes to segmentIndex and the second to the next index. For
                // example, index 0 sets segments 0 and 1, while a missing index sets -1 and 0.
                val firstDate = data?.getSerializableExtra("extra_first_date") as Calendar?
                flightSearchModel.setDate(firstDate, segmentIndex)
                val secondDate = data?.getSerializableExtra("extra_second_date") as Calendar?
                flightSearchModel.setDate(secondDate, segmentIndex + 1)
                // In multi-city with a non-negative index, only that row's label is refreshed;
                // with -1, or in the other modes, the departing and returning labels are
                // refreshed.
                updateDateLabels(segmentIndex)
            }
        }
    }

    /**
     * When either suggestions panel is visible, focus moves to the dummy view and returning true
     * consumes the back press. Otherwise the base class decides.
     */
    override fun onBackPressed(): Boolean {
        val sugFrom = search_suggestions_from_container
        if (sugFrom != null && sugFrom.visibility == View.VISIBLE) {
            focusdummy.requestFocus()
            return true
        }
        val sugTo = search_suggestions_to_container
        if (sugTo != null && sugTo.visibility == View.VISIBLE) {
            focusdummy.requestFocus()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * The text and indicator ids of one mode map to the same kind: ONEWAY, ROUNDTRIP or MULTICITY.
     * Each match sets the kind, recolors the tabs and re-lays out the form. Any other id returns
     * without a change.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id != R.id.flight_indicator_multi_city_mode) {
            if (id != R.id.flight_indicator_one_way_mode) {
                if (id != R.id.flight_indicator_round_trip_mode) {
                    if (id != R.id.flight_text_multi_city_mode) {
                        if (id == R.id.flight_text_one_way_mode) {
                            flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.ONEWAY)
                            updateModeColors()
                            updateSearchMode(view)
                            return
                        } else if (id == R.id.flight_text_round_trip_mode) {
                            flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.ROUNDTRIP)
                            updateModeColors()
                            updateSearchMode(view)
                        }
                        return
                    }
                    flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.MULTICITY)
                    updateModeColors()
                    updateSearchMode(view)
                    return
                }
                flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.ROUNDTRIP)
                updateModeColors()
                updateSearchMode(view)
                return
            }
            flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.ONEWAY)
            updateModeColors()
            updateSearchMode(view)
            return
        }
        flightSearchModel.setSearchKind(FlightSearchUtils.SearchKind.MULTICITY)
        updateModeColors()
        updateSearchMode(view)
    }

    /**
     * Order matters. The edit-mode fields and lists must exist before the adapters and watchers
     * are built, and the adapters before bindAllFields hands them to focus listeners. The
     * multi-city container must be bound before bindModeViews, because updateSearchMode in
     * multi-city mode rebuilds rows through it with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stub_flight_search_form, container, false) as ViewGroup
        focusDummy = view.findViewById(R.id.focusdummy)
        initFormViews(view)
        setupSuggestionAdapters()
        bindAllFields(view)
        bindMultiCityContainer(view)
        bindModeViews(view)
        startLocationPolling()
        return view
    }

    /**
     * Disconnects location updates and drops the provider reference before the view is torn down.
     */
    override fun onDestroyView() {
        locationTimer?.disconnect()
        locationTimer = null
        super.onDestroyView()
    }

    /**
     * Wires one multi-city row's origin field to the from-suggestions panel found in the fragment
     * root. setOnFocusChangeListener replaces any earlier listener, so each row built here also
     * replaces the focus listener on fromEditTextEditMode, including the one set in
     * bindOriginViews. The field gets the display name, falling back to the code, and is left
     * untouched when that result is null.
     */
    fun bindSegmentOriginField(
        view: View?,
        flightFrom: HipEditTextView,
        multiCityContainer: LinearLayout?,
        segmentView: View,
        detail: SegmentDetail
    ) {
        val suggestionsContainer = view?.findViewById<View>(R.id.search_suggestions_from_container)
        val suggestionsList = suggestionsContainer?.findViewById<View>(R.id.from_suggestions_listview) as ListView
        flightFrom.setTrackingEvent("flightsearchform_fieldselected", "departure_airport")
        flightFrom.setOnFocusChangeListener(
            FlightLegAirportFocusListener(
                this,
                suggestionsContainer,
                flightFrom,
                multiCityContainer,
                segmentView,
                suggestionsList
            )
        )
        fromEditTextEditMode?.setOnFocusChangeListener(
            FlightFocusHideListener(this, suggestionsContainer)
        )
        suggestionsContainer!!.setOnClickListener(
            FlightEditTextKeyboardClickListener(
                this,
                flightFrom
            )
        )
        val origin = if (!Strings.isNullOrEmpty(detail.origin)) detail.origin else detail.originCode
        if (origin != null) {
            flightFrom.setText(origin)
        }
    }

    /**
     * Mirrors bindSegmentOriginField for the destination, using the to-suggestions panel and the
     * second-field listener classes; each row likewise replaces the focus listener on
     * toEditTextEditMode.
     */
    fun bindSegmentDestinationField(
        view: View?,
        flightTo: HipEditTextView,
        multiCityContainer: LinearLayout?,
        segmentView: View,
        detail: SegmentDetail
    ) {
        val suggestionsContainer = view?.findViewById<View>(R.id.search_suggestions_to_container)
        val suggestionsList = suggestionsContainer?.findViewById<View>(R.id.to_suggestions_listview) as ListView
        flightTo.setTrackingEvent("flightsearchform_fieldselected", "arrival_airport")
        flightTo.setOnFocusChangeListener(
            FlightSecondLegAirportFocusListener(
                this,
                suggestionsContainer,
                flightTo,
                multiCityContainer,
                segmentView,
                suggestionsList
            )
        )
        toEditTextEditMode?.setOnFocusChangeListener(
            FlightSecondFocusHideListener(this, suggestionsContainer)
        )
        suggestionsContainer!!.setOnClickListener(
            FlightSecondEditTextKeyboardClickListener(
                this,
                flightTo
            )
        )
        val destination = if (!Strings.isNullOrEmpty(detail.destination)) detail.destination else detail.destinationCode
        if (destination != null) {
            flightTo.setText(destination)
        }
    }

    /**
     * A null root leaves the options view null, and the model is then never handed to it.
     */
    fun bindFlightOptions(view: View?) {
        flightOptionsView = if (view != null) view.findViewById<View>(R.id.flight_options_view) as FlightOptionsView else null
        flightOptionsView?.setFlightSearchModel(flightSearchModel)
    }

    /**
     * Replaces the model's search and redraws the mode tabs, containers and fields from it. The
     * options view is given the model again after the swap.
     */
    fun onSearchChanged(newSearch: FlightSearch) {
        flightSearchModel.setSearch(newSearch)
        updateModeColors()
        updateSearchMode(view)
        flightOptionsView?.setFlightSearchModel(flightSearchModel)
    }

    /**
     * Rows are first added by populateSegments, then trimMultiCitySegments removes every child but
     * the last and rebuilds them. The container therefore ends with one row per segment followed
     * by the add-segment row, whose listener gets the fragment root.
     */
    fun bindMultiCityContainer(view: View) {
        multiCityContainer = view.findViewById<View>(R.id.flight_search_multi_city_container) as LinearLayout
        // Clearing the CHANGE_DISAPPEARING animator stops the remaining
        // rows from animating into place when a segment row is removed.
        val layoutTransition = LayoutTransition()
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null)
        multiCityContainer?.setLayoutTransition(layoutTransition)
        populateSegments(view, multiCityContainer)
        val addSegmentContainer = multiCityContainer?.findViewById<View>(R.id.flight_search_form_multi_city_add_segment_container)
        addSegmentContainer?.setOnClickListener(FlightAddLegClickListener(this, view))
        trimMultiCitySegments(view)
    }

    fun bindAllFields(view: View) {
        bindOriginViews(view)
        bindDestinationViews(view)
        bindDateLabels(view)
        bindLocationSwitch(view)
    }

    fun setSelectedTab(selectedTab: BottomNavView.Tab) {
        this.selectedTab = selectedTab
    }

    /**
     * Inserting each row at its segment's index keeps the add-segment row last: starting from
     * [add], two segments give [s0, add] and then [s0, s1, add]. Child i therefore matches segment
     * i, which updateDateLabels relies on.
     */
    fun populateSegments(view: View?, multiCityContainer: LinearLayout?) {
        val search = flightSearchModel.multiCitySearch
        search.segments.forEachIndexed { index, detail ->
            multiCityContainer?.addView(createSegmentRow(view, multiCityContainer, detail), index)
        }
    }

    fun bindLocationSwitch(view: View) {
        val locationSwitch = view.findViewById<View>(R.id.flight_location_switch)
        locationSwitch.setOnClickListener(FlightSearchClickListener(this))
    }

    /**
     * The default of -1 selects no multi-city row. ViewGroup.getChildAt returns null for an
     * out-of-range index, so the row label then stays null.
     */
    fun updateDateLabels(segmentIndex: Int = -1) {
        val c = Calendar.getInstance()
        var segmentView: View? = null
        var depDateLabel: TextView? = null
        if (multiCityContainer != null) {
            segmentView = multiCityContainer!!.getChildAt(segmentIndex)
        }
        if (segmentView != null) {
            depDateLabel = segmentView.findViewById<View>(R.id.departing_date_label) as TextView
        }
        // Multi-city with a non-negative index writes that row's label from the segment's date.
        // Any other case refreshes the departing label from the first segment and the returning
        // label from the last; an undated segment clears its label.
        if (flightSearchModel.isMulticity && segmentIndex >= 0) {
            val detail =
                flightSearchModel.multiCitySearch.getSegmentAt(segmentIndex)
            val date: FlexibleDate? = detail.date
            if (date != null) {
                val detail2 =
                    flightSearchModel.multiCitySearch.getSegmentAt(segmentIndex)
                val date2: FlexibleDate? = detail2.date
                // mDate is used as epoch milliseconds for the Calendar.
                c.timeInMillis = date2!!.mDate
                setDateText(depDateLabel, c)
            } else {
                clearText(depDateLabel)
            }
        } else {
            val detail3 =
                flightSearchModel.nonMultiCitySearch.firstSegment
            val date3: FlexibleDate? = detail3.date
            if (date3 != null) {
                val detail4 =
                    flightSearchModel.nonMultiCitySearch.firstSegment
                val date4: FlexibleDate? = detail4.date
                c.timeInMillis = date4!!.mDate
                setDateText(departingDateLabel, c)
            } else {
                clearText(departingDateLabel)
            }
            val detail5 =
                flightSearchModel.nonMultiCitySearch.lastSegment
            val date5: FlexibleDate? = detail5.date
            if (date5 != null) {
                val ret = Calendar.getInstance()
                val detail6 =
                    flightSearchModel.nonMultiCitySearch.lastSegment
                val date6: FlexibleDate? = detail6.date
                ret.timeInMillis = date6!!.mDate
                setDateText(returningDateLabel, ret)
            } else {
                clearText(returningDateLabel)
            }
        }
    }

    /**
     * Destination side of bindFieldFocus, using the to-list, the to-adapter and isOrigin false.
     */
    fun bindDestinationField(flightTo: HipEditTextView?) {
        bindFieldFocus(
            flightTo, toEditTextEditMode, toSuggestionsList,
            toSuggestionsAdapter, false
        )
    }

    /**
     * Listener classes call this and updateOrigin to write one segment's airport;
     * swapOriginAndDestination passes -1.
     */
    fun updateDestination(newTo: String, segmentIndex: Int) {
        flightSearchModel.setDestination(newTo, segmentIndex)
    }

    /**
     * The first location fix ends polling and requests airports near that location.
     */
    fun onLocationResolved(location: ClientLocation) {
        locationTimer!!.disconnect()
        requestNearbyAirports(location)
    }

    /**
     * The row is inflated with no parent, so the caller adds it to the container. The remove
     * listener, both airport fields and the date listener all receive the container and this row.
     * The date label is set only when the segment has a date.
     */
    fun createSegmentRow(view: View?, multiCityContainer: LinearLayout?, detail: SegmentDetail): View {
        val activity: Activity = activity!!
        val inflater = activity.layoutInflater
        val segmentView = inflater.inflate(R.layout.stub_flight_multi_city_segment, null)
        val clickListener = FlightLegRemoveClickListener(
            this, multiCityContainer,
            segmentView
        )
        segmentView.findViewById<View>(R.id.remove_multi_city_segment).setOnClickListener(clickListener)
        val flightFrom = segmentView.findViewById<View>(R.id.flight_from_edittext) as HipEditTextView
        bindSegmentOriginField(view, flightFrom, multiCityContainer, segmentView, detail)
        val flightTo = segmentView.findViewById<View>(R.id.flight_to_edittext) as HipEditTextView
        bindSegmentDestinationField(
            view, flightTo, multiCityContainer, segmentView, detail
        )
        val departingDate = segmentView.findViewById<View>(R.id.departing_date_label) as TextView
        val date =
            detail.date
        if (date != null) {
            val departingCalendar = Calendar.getInstance()
            val date =
                detail.date
            departingCalendar.timeInMillis = date!!.mDate
            setDateText(departingDate, departingCalendar)
        }
        departingDate.setOnClickListener(
            FlightLegStartDateClickListener(
                this,
                multiCityContainer,
                segmentView
            )
        )
        return segmentView
    }

    /**
     * Needs bindEditTextViews and setupSuggestionAdapters to have run, since bindOriginField
     * passes fromEditTextEditMode, fromSuggestionsList and fromSuggestionsAdapter to the focus
     * listener.
     */
    fun bindOriginViews(root: View) {
        fromSuggestionsContainer = root.findViewById(R.id.search_suggestions_from_container)
        fromEditText = root.findViewById<View>(R.id.flight_from_edittext) as HipEditTextView
        fromEditText?.setTrackingEvent("flightsearchform_fieldselected", "departure_airport")
        bindOriginField(fromEditText)
        fromEditTextEditMode?.onFocusChangeListener = FlightDestinationFocusListener(this)
        fromSuggestionsContainer?.setOnClickListener(FlightOriginKeyboardClickListener(this))
    }

    fun updateOrigin(newFrom: String, segmentIndex: Int) {
        flightSearchModel.setOrigin(newFrom, segmentIndex)
    }

    /**
     * Destination counterpart of bindOriginViews, with the same ordering requirement on the
     * to-side fields and adapter.
     */
    fun bindDestinationViews(root: View) {
        toSuggestionsContainer = root.findViewById(R.id.search_suggestions_to_container)
        toEditText = root.findViewById<View>(R.id.flight_to_edittext) as HipEditTextView
        toEditText?.setTrackingEvent("flightsearchform_fieldselected", "arrival_airport")
        bindDestinationField(toEditText)
        toEditTextEditMode?.onFocusChangeListener = FlightOriginFocusListener(this)
        toSuggestionsContainer?.setOnClickListener(FlightHideKeyboardClickListener(this))
    }

    fun bindOriginField(flightFrom: HipEditTextView?) {
        bindFieldFocus(
            flightFrom, fromEditTextEditMode, fromSuggestionsList, fromSuggestionsAdapter, true
        )
    }

    /**
     * Attaches the focus listener that ties a display field to its edit-mode field, suggestion
     * list and adapter; isOrigin selects the side.
     */
    fun bindFieldFocus(
        editText: HipEditTextView?,
        editTextEditMode: HipEditTextView?,
        suggestionsList: ListView?,
        adapter: CompositeListAdapter?,
        isOrigin: Boolean
    ) {
        editText?.onFocusChangeListener = SuggestionFocusListener(
            this, adapter, isOrigin, suggestionsList,
            editText, editTextEditMode
        )
    }

    /**
     * A non-null suggestion starts LocationService with its string form and the isOrigin flag,
     * copies the text into the field, clears edit-mode focus and moves focus to the dummy view.
     * The keyboard is hidden in every case, including a null suggestion.
     */
    fun launchLocationService(
        activity: BaseActivity,
        editText: HipEditTextView?,
        editTextEditMode: HipEditTextView?,
        suggestion: Any?,
        isOrigin: Boolean
    ) {
        if (suggestion != null) {
            val intent = Intent(activity, LocationService::class.java)
            intent.putExtra("com.seltedex.android.extra.LOCATION", suggestion.toString())
            intent.putExtra("com.seltedex.android.extra.TYPE", isOrigin)
            ServiceUtil.startServiceWithTracking(
                FlightSearchFormFragment::class.java,
                LocationService::class.java, context, intent
            )
            editText?.setText(suggestion.toString())
            editTextEditMode?.clearFocus()
            focusDummy?.requestFocus()
        }
        AndroidUtils.hideKeyboard(editText)
    }

    /**
     * Sends the location under the key "location"; the response goes to NearbyAirportsCallback,
     * which is given this fragment.
     */
    fun requestNearbyAirports(location: ClientLocation) {
        val params = Bundle()
        params.putParcelable("location", location)
        NearbyAirportsRequest().fetch(params, NearbyAirportsCallback(this))
    }

    /**
     * Only the origin adapter receives nearby airports.
     */
    fun setNearbyAirports(airports: NearbyAirports?) {
        fromSuggestionsAdapter?.setNearbyAirports(airports)
    }

    /**
     * Sends the segment index and tab choice to the picker; its result returns to onActivityResult
     * under request code 3000.
     */
    fun openCalendar(segment: Int, which: CalendarFragment.TabSelectionType) {
        val intent = CalendarPickerActivity.newIntent(activity)
        intent.putExtra("extra_segment_index", segment)
        intent.putExtra("calendar_tab_selection", which)
        val c = if (flightSearchModel.isMulticity) {
            val detail =
                flightSearchModel.multiCitySearch.getSegmentAt(segment)
            val date: FlexibleDate? = detail?.date
            val departDate: Calendar? = date?.toCalendar()
            // In multi-city, the date of every other segment goes into extra_selected_dates, with
            // null for undated ones. Editing segment 1 of three sends the dates of segments 0 and
            // 2.
            val disabledDates = ArrayList<Calendar?>()
            var i = 0
            val search = flightSearchModel.multiCitySearch
            search.segments.forEach {
                if (i != segment) {
                    val date: FlexibleDate? = it.date
                    disabledDates.add(date?.toCalendar())
                }
                i++
            }
            intent.putExtra("extra_selected_dates", disabledDates)
            departDate
        } else {
            val detail2 =
                flightSearchModel.nonMultiCitySearch.getSegmentAt(segment)
            detail2?.date?.toCalendar()
        }
        intent.putExtra("extra_first_date", c)
        // Round trip also sends the return date and the first segment's origin and destination
        // codes.
        if (flightSearchModel.isRoundTrip) {
            val detail3 =
                flightSearchModel.nonMultiCitySearch.lastSegment
            val date3: FlexibleDate? = detail3.date
            intent.putExtra("extra_second_date", date3?.toCalendar())
            val detail4 =
                flightSearchModel.nonMultiCitySearch.firstSegment
            intent.putExtra("extra_origin_code", detail4.originCode)
            val detail5 =
                flightSearchModel.nonMultiCitySearch.firstSegment
            intent.putExtra("extra_destination_code", detail5.destinationCode)
        }
        startActivityForResult(intent, 3000)
    }

    /**
     * Used for departing, returning and row date labels alike.
     */
    fun clearText(returnDate: TextView?) {
        returnDate?.text = ""
    }

    /**
     * Joins the day of week, the month and the day of month. Pieces Tue, Mar and 5 give "Tue, Mar
     * 5".
     */
    fun setDateText(dateTextView: TextView?, date: Calendar) {
        val month = CalendarUtils.getShortMonth(date)
        val fullDate = CalendarUtils.getShortDayOfWeek(date) + ", " + month + " " + CalendarUtils.getDayOfMonth(date)
        dateTextView?.text = fullDate
    }
}

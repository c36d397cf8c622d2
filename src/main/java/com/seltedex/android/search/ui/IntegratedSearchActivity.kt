/*
 * Hosts flight, hotel and car search forms in one activity and shows one at a time under a custom
 * action bar with three toggle buttons and a close button. onCreate sets the layout and action
 * bar, finds the three form fragments, then calls setupFormState, which fills the forms from
 * app-wide stored searches or a search passed in the intent and picks the visible form. The
 * container views' visibility is the only record of which form is active. Every show method and
 * updateToggleButtons reads or writes it. Back presses go to the visible form's fragment first,
 * and only when it declines does the exit animation start.
 */
package com.seltedex.android.search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.discover.airports.DiscoverViewModel
import app.hotel.helpers.SearchParser
import app.search.carform.keys.ActivityBackClickListener
import app.search.carform.keys.ActivityFinishAnimationListener
import com.seltedex.android.BaseActivity
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.cars.models.CarSearch
import com.seltedex.android.discover.datatypes.HomeAirport
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.flights.util.FlightSearchUtils
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.ui.BottomNavView

class IntegratedSearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Picks which form opens first: createIntent stores it as a serializable extra and
     * handleIntentExtras maps it back.
     */
    enum class SEARCH_TYPE {
        FLIGHT, HOTEL, CAR
    }

    /**
     * Read from the "selected_tab" extra in onCreate, defaulting to SEARCH, and passed to all
     * three fragments in setupFormState.
     */
    var selectedTab = BottomNavView.Tab.SEARCH
    // Looked up lazily on first access
    var mSearchFormContainer: View? = null
        get() {
            // The result is cached only once it is non-null, so an access before setContentView
            // returns null and the lookup is tried again on the next access.
            if (field == null) {
                field = findViewById(R.id.form_container)
            }
            return field
        }
    /**
     * Set once by animateFormExit and never reset, so further back presses during the exit
     * animation don't restart it.
     */
    private var exitStarted = false
    private var flightSearchFragment: FlightSearchFormFragment? = null
    private var hotelSearchFragment: HotelSearchFormFragment? = null
    private var carSearchFragment: CarSearchFormFragment? = null
    /**
     * One instance is shared by all three forms, and setupFormState hands it a callback from each
     * fragment.
     */
    private val formState = DiscoverViewModel(arrayOf("theme"))

    /**
     * Tint icon in button's compound drawables.
     *
     * @param button Button to check for drawables.
     * @param tint Color to tint to.
     */
    private fun tintCompoundDrawables(button: Button?, tint: Int) {
        // map is used only for its side effect over the four compound drawable slots; empty slots
        // are null and skipped by the safe call.
        button?.compoundDrawables?.map { drawable ->
            drawable?.setTint(tint)
        }
    }

    /**
     * Pulls the hotel toggle one dp to the right by using a negative margin in pixels, for example
     * density 2.0 gives -2 and 1.5 truncates to -1. It also gives the hotel toggle the middle
     * background and makes the car toggle visible; the !! lookups throw if either container id is
     * absent from the inflated view.
     */
    private fun configureActionBarView(view: View) {
        val container = view.findViewById<View>(R.id.ab_hotels_container)!!
        val params = container.layoutParams as LinearLayout.LayoutParams
        params.rightMargin = (-1 * this.resources.displayMetrics.density).toInt()
        container.layoutParams = params
        container.setBackgroundResource(R.drawable.search_button_background_middle)

        val carContainer = view.findViewById<View>(R.id.ab_cars_container)!!
        carContainer.visibility = View.VISIBLE
    }

    private fun animateFormExit() {
        if (!exitStarted) {
            exitStarted = true

            // If the container is null, no animation starts and no listener is attached, yet
            // exitStarted stays true, so later calls do nothing.
            val container = this.mSearchFormContainer
            container?.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.search_form_exit)
            )

            // The listener is attached after startAnimation by reading the running animation back
            // from the view.
            val exitAnimation = this.mSearchFormContainer?.animation
            exitAnimation?.setAnimationListener(ActivityFinishAnimationListener(this))
        }
    }

    /**
     * Visibility is set before updateToggleButtons because that method styles each toggle from its
     * container's visibility.
     */
    private fun showCarSearch() {
        this.findViewById<View>(R.id.car_search_container)?.visibility = View.VISIBLE
        this.findViewById<View>(R.id.hotel_search_container)?.visibility = View.GONE
        this.findViewById<View>(R.id.flight_search_container)?.visibility = View.GONE
        updateToggleButtons()
    }

    private fun showFlightSearch() {
        this.findViewById<View>(R.id.flight_search_container)?.visibility = View.VISIBLE
        this.findViewById<View>(R.id.hotel_search_container)?.visibility = View.GONE
        this.findViewById<View>(R.id.car_search_container)?.visibility = View.GONE
        updateToggleButtons()
    }

    override fun finish() {
        // overridePendingTransition has to run right after finish() for the zero animation ids to
        // replace the default close transition.
        super.finish()
        // No transition when closing
        overridePendingTransition(0, 0)
    }

    private fun showHotelSearch() {
        this.findViewById<View>(R.id.hotel_search_container)?.visibility = View.VISIBLE
        this.findViewById<View>(R.id.flight_search_container)?.visibility = View.GONE
        this.findViewById<View>(R.id.car_search_container)?.visibility = View.GONE
        updateToggleButtons()
    }

    /**
     * Order matters: handleIntentExtras fills the forms and picks the visible one first. The tab
     * is then sent to each fragment, and each fragment supplies one callback to fetchRecentItems
     * and one to fetchItems. A null fragment passes null callbacks.
     */
    private fun setupFormState() {
        handleIntentExtras()

        flightSearchFragment?.setSelectedTab(selectedTab)
        hotelSearchFragment?.updateSelectedTab(selectedTab)
        carSearchFragment?.setBottomNavTab(selectedTab)

        formState.fetchRecentItems(flightSearchFragment?.createFavoritesCallback())
        formState.fetchItems(flightSearchFragment?.createPopularCallback())
        formState.fetchRecentItems(hotelSearchFragment?.createPopularLoader())
        formState.fetchItems(hotelSearchFragment?.createFavoritesLoader())
        formState.fetchRecentItems(carSearchFragment?.newPickupSuggestionsCallback())
        formState.fetchItems(carSearchFragment?.newDropoffSuggestionsCallback())
    }

    /**
     * Each toggle is styled only from its container's visibility. A visible container gets hipBlue
     * text and icon tint with the "_active" background, and any other state gets white. Left,
     * middle and right backgrounds follow the flight, hotel and car order. A missing flight
     * container counts as inactive through the safe call, but missing hotel or car containers, or
     * any missing toggle container, throw through !!.
     */
    private fun updateToggleButtons() {
        val flightToggleView = findViewById<View>(R.id.ab_flights_container)
        val flightToggleButton = findViewById<Button>(R.id.ab_flights_toggle)
        val hotelToggleView = findViewById<View>(R.id.ab_hotels_container)
        val hotelToggleButton = findViewById<Button>(R.id.ab_hotels_toggle)
        val carToggleView = findViewById<View>(R.id.ab_cars_container)
        val carToggleButton = findViewById<Button>(R.id.ab_cars_toggle)

        val flightSearchContainer = findViewById<View>(R.id.flight_search_container)
        if (flightSearchContainer?.visibility == View.VISIBLE) {
            flightToggleButton?.setTextColor(resources.getColor(R.color.hipBlue))
            flightToggleView!!.background = (
                        resources.getDrawable(R.drawable.search_button_background_left_active))
            tintCompoundDrawables(flightToggleButton, resources.getColor(R.color.hipBlue))
        } else {
            flightToggleButton?.setTextColor(resources.getColor(R.color.white))
            flightToggleView!!.background = resources.getDrawable(R.drawable.search_button_background_left)
            tintCompoundDrawables(flightToggleButton, resources.getColor(R.color.white))
        }

        val hotelSearchContainer = findViewById<View>(R.id.hotel_search_container)
        if (hotelSearchContainer!!.visibility == View.VISIBLE) {
            hotelToggleButton?.setTextColor(resources.getColor(R.color.hipBlue))
            hotelToggleView!!.background = resources.getDrawable(
                R.drawable.search_button_background_middle_active)
            tintCompoundDrawables(hotelToggleButton, resources.getColor(R.color.hipBlue))
        } else {
            hotelToggleButton?.setTextColor(resources.getColor(R.color.white))
            hotelToggleView!!.background = resources.getDrawable(R.drawable.search_button_background_middle)
            tintCompoundDrawables(hotelToggleButton, resources.getColor(R.color.white))
        }

        val carSearchContainer = findViewById<View>(R.id.car_search_container)
        if (carSearchContainer!!.visibility == View.VISIBLE) {
            carToggleButton?.setTextColor(resources.getColor(R.color.hipBlue))
            carToggleView!!.background = resources.getDrawable(
                R.drawable.search_button_background_right_active)
            tintCompoundDrawables(carToggleButton, resources.getColor(R.color.hipBlue))
        } else {
            carToggleButton?.setTextColor(resources.getColor(R.color.white))
            carToggleView!!.background = resources.getDrawable(R.drawable.search_button_background_right)
            tintCompoundDrawables(carToggleButton, resources.getColor(R.color.white))
        }
    }

    /**
     * Starts from the searches stored on SeltedexApplication.instance, and a search object in the
     * intent replaces the matching one. Forms are filled before the visible form is chosen at the
     * end.
     */
    private fun handleIntentExtras() {
        var searchType = SEARCH_TYPE.FLIGHT

        var hotelSearch: HotelSearch? = SeltedexApplication.instance.hotelSearch
        var flightSearch: FlightSearch? = SeltedexApplication.instance.flightSearch
        var carSearch: CarSearch.SearchForm? = SeltedexApplication.instance.carSearchForm

        if (intent.hasExtra(IntegratedSearchActivity.tabSelectedExtra)) {
            val tabSelected = intent.getSerializableExtra(
                IntegratedSearchActivity.tabSelectedExtra)
            // Any value that is not a SEARCH_TYPE, including null, falls back to the flight form.
            searchType = when (tabSelected) {
                SEARCH_TYPE.FLIGHT -> SEARCH_TYPE.FLIGHT
                SEARCH_TYPE.HOTEL -> SEARCH_TYPE.HOTEL
                SEARCH_TYPE.CAR -> SEARCH_TYPE.CAR
                else -> SEARCH_TYPE.FLIGHT
            }
        } else {
            searchType = SEARCH_TYPE.FLIGHT
        }

        var isHistoryFetched = false
        var searchObjectFromExtra: Parcelable? = null

        // The flag is set only when the search object extra is present, so the cross-form seeding
        // below happens only for searches passed in the intent.
        if (intent.hasExtra(IntegratedSearchActivity.searchObjExtra)) {
            isHistoryFetched = true
            searchObjectFromExtra = intent.getParcelableExtra(
                IntegratedSearchActivity.searchObjExtra)
        }

        if (searchObjectFromExtra is HotelSearch) {
            hotelSearch = searchObjectFromExtra
            val home = HomeAirport.fromPreferences(SeltedexApplication.instance)

            // A hotel search from the intent also seeds the flight form. The home airport's
            // getName() is passed as the second argument, and an empty string is passed when no
            // home airport is stored in preferences.
            if (isHistoryFetched) {
                flightSearch = FlightSearchUtils.fromHotelSearch(hotelSearch,
                    home?.getName() ?: "")
            }
        } else if (searchObjectFromExtra is FlightSearch) {
            // A flight search from the intent likewise seeds the hotel form through
            // SearchParser.fromFlightSearch.
            flightSearch = searchObjectFromExtra

            if (isHistoryFetched) {
                hotelSearch = SearchParser.fromFlightSearch(flightSearch)
            }
        } else if (searchObjectFromExtra is CarSearch.SearchForm) {
            // A car search replaces only the car form and seeds no other form; a parcelable of any
            // other type changes nothing.
            carSearch = searchObjectFromExtra
        }

        // Forms are filled in hotel, car, flight order; a null search leaves that form as its
        // fragment already has it.
        hotelSearch?.let {
            hotelSearchFragment?.restoreSearch(it)
        }
        carSearch?.let {
            carSearchFragment?.submitSearchForm(it)
        }
        flightSearch?.let {
            // A missing first segment is only reported to New Relic. The search still reaches the
            // form if its segments list is non-empty; an empty or null list leaves the flight form
            // untouched.
            if (it.firstSegment == null) {
                NewRelicHelper.recordException(
                    Exception("FlightSearch FirstSegment is null $it"))
            }
            if (it.segments != null && it.segments.size != 0) {
                flightSearchFragment?.onSearchChanged(it)
            }
        }

        when (searchType) {
            SEARCH_TYPE.FLIGHT -> showFlightSearch()
            SEARCH_TYPE.HOTEL -> {
                // When the hotel tab is requested, the hotel search is restored a second time just
                // before the hotel form is shown.
                hotelSearch?.let {
                    hotelSearchFragment?.restoreSearch(it)
                }
                showHotelSearch()
            }
            SEARCH_TYPE.CAR -> showCarSearch()
        }
    }

    /**
     * Tapping the toggle of the form already shown acts as back, which may close the activity.
     * Otherwise the tap records a New Relic event and switches forms. The flight and hotel
     * handlers below follow the same pattern.
     */
    private fun onCarToggleClicked() {
        val carFormContainerVisible = findViewById<View>(R.id.car_search_container)
        if (carFormContainerVisible != null
            && carFormContainerVisible.visibility == View.VISIBLE) {
            onBackPressed()
        } else {
            NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_SEARCHFORM_CAR_HEADER)
            showCarSearch()
        }
    }

    private fun onFlightToggleClicked() {
        val flightFormContainerVisible = findViewById<View>(R.id.flight_search_container)
        if (flightFormContainerVisible != null
            && flightFormContainerVisible.visibility == View.VISIBLE) {
            onBackPressed()
        } else {
            NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_SEARCHFORM_FLIGHT_HEADER)
            showFlightSearch()
        }
    }

    private fun onHotelToggleClicked() {
        val hotelFormContainerVisible = findViewById<View>(R.id.hotel_search_container)
        if (hotelFormContainerVisible != null
            && hotelFormContainerVisible.visibility == View.VISIBLE) {
            onBackPressed()
        } else {
            NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_SEARCHFORM_HOTEL_HEADER)
            showHotelSearch()
        }
    }

    /**
     * Containers are checked in flight, hotel, car order, and the first visible one with a
     * non-null fragment gets the back press. The fragment's return value tells whether it handled
     * it. When no form is visible or its fragment is null, the result is false and the exit
     * animation starts. super.onBackPressed is never called here.
     */
    override fun onBackPressed() {
        val flightFormContainerVisible = findViewById<View>(R.id.flight_search_container)
        val consumesBack =
            if (flightFormContainerVisible != null && flightFormContainerVisible.visibility == View.VISIBLE
                && flightSearchFragment != null) {
                flightSearchFragment!!.onBackPressed()
            } else {
                val hotelFormContainerVisible = findViewById<View>(R.id.hotel_search_container)
                if (hotelFormContainerVisible != null && hotelFormContainerVisible.visibility == View.VISIBLE
                    && hotelSearchFragment != null) {
                    hotelSearchFragment!!.onBackPressed()
                } else {
                    val carFormContainerVisible = findViewById<View>(R.id.car_search_container)
                    if (carFormContainerVisible != null && carFormContainerVisible.visibility == View.VISIBLE
                        && carSearchFragment != null) {
                        carSearchFragment!!.onBackPressed()
                    } else {
                        false
                    }
                }
            }

        if (!consumesBack) {
            animateFormExit()
        }
    }

    /**
     * Clicks on any other view id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ab_flights_toggle -> onFlightToggleClicked()
            R.id.ab_hotels_toggle -> onHotelToggleClicked()
            R.id.ab_cars_toggle -> onCarToggleClicked()
            R.id.close -> onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is nullable, so a missing extra falls back to SEARCH, but a non-null value of
        // another type throws ClassCastException.
        selectedTab = intent.getSerializableExtra("selected_tab") as BottomNavView.Tab?
            ?: BottomNavView.Tab.SEARCH

        // Must come before any findViewById, including the lazy container getter and the fragment
        // lookups below.
        setContentView(R.layout.activity_integrated_search_form)

        val background = findViewById<View>(R.id.background)
        // A tap on the background area goes to ActivityBackClickListener, built with this
        // activity.
        background?.setOnClickListener(ActivityBackClickListener(this))

        // Inflated without a parent; it gets one only when setCustomView places it in the action
        // bar.
        val actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_search_form, null)
        configureActionBarView(actionBarView)
        val layoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT)

        supportActionBar?.let {
            it.setDisplayShowCustomEnabled(true)
            it.setCustomView(
                actionBarView,
                layoutParams)
        }

        actionBarView.findViewById<View>(R.id.ab_flights_toggle)!!.setOnClickListener(this)
        actionBarView.findViewById<View>(R.id.ab_hotels_toggle)!!.setOnClickListener(this)
        actionBarView.findViewById<View>(R.id.ab_cars_toggle)!!.setOnClickListener(this)
        actionBarView.findViewById<View>(R.id.close)!!.setOnClickListener(this)

        // This cast needs a support action bar backed by a Toolbar: without one the view has no
        // parent and the cast throws.
        val parent = actionBarView.parent as Toolbar
        // Zero content insets let the custom toggle view span the full toolbar width.
        parent.setContentInsetsAbsolute(0, 0)

        // The enter animation is assigned with setAnimation here, while the exit animation is
        // started with startAnimation.
        mSearchFormContainer?.animation = AnimationUtils.loadAnimation(
            this, R.anim.search_form_enter)

        // Each lookup must find a fragment of exactly that type, or the non-null cast throws
        // before setupFormState runs.
        flightSearchFragment = supportFragmentManager.findFragmentById(
            R.id.flight_search_fragment) as FlightSearchFormFragment
        hotelSearchFragment = supportFragmentManager.findFragmentById(
            R.id.hotel_search_fragment) as HotelSearchFormFragment
        carSearchFragment = supportFragmentManager.findFragmentById(
            R.id.car_search_fragment) as CarSearchFormFragment

        setupFormState()
    }

    companion object {
        /**
         * The keys are exposed through the getters below so callers can build or read the extras
         * without the literals.
         */
        private var tabSelectedExtra = "tab_selected"
        private var searchObjExtra = "search_obj"

        fun getSearchObjExtra(): String {
            return IntegratedSearchActivity.searchObjExtra
        }

        fun getTabSelectedExtra(): String {
            return IntegratedSearchActivity.tabSelectedExtra
        }

        /**
         * For example createIntent(context, SEARCH_TYPE.HOTEL) stores HOTEL under the tab key, so
         * handleIntentExtras shows the hotel form. With no search object extra, every form is
         * filled from the app-wide stored searches.
         */
        fun createIntent(context: Context, searchType: SEARCH_TYPE): Intent {
            val intent = Intent(context, IntegratedSearchActivity::class.java)
            intent.putExtra(getTabSelectedExtra(), searchType)
            intent.putExtra("activity_show_enter_animation", true)
            return intent
        }
    }
}

/*
 * Drives a car search form with two layouts: a same-drop one with one location field, and a
 * multi-drop one with separate pickup and dropoff fields. The same CarSearchViewModel backs both.
 * onViewCreated attaches listener objects to the form's views, and onActivityCreated subscribes
 * observers to the view model's searchForm, formLabel and searchState LiveData; each listener and
 * observer is built around this fragment. Time changes go to the view model through
 * updateSelectedTime, and dates come back from a calendar activity result. bindSearchForm writes a
 * form into whichever layout carSearchState selects. The time picker is shown only while a time
 * label is selected, and the search button validates the form before handing it to
 * SearchHomeActivity.
 */
package com.seltedex.android.search.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.base.BaseFragment
import app.base.CompositeListAdapter
import app.autocomplete.CarSearchFragment
import app.autocomplete.LocationSuggestionAdapter
import cars.validation.CarSearchValidator
import app.util.date.DateUtils2 as DateFormatting
import app.discover.adapter.AutocorrectAdapter
import app.discover.common.callback.ValueConsumer
import app.search.carform.keys.CarDropoffTimeListener
import app.search.carform.keys.CarFormLabelObserver
import app.search.carform.keys.CarLocationsCallback
import app.search.carform.keys.CarMultiDropClickListener
import app.search.carform.keys.CarPickupFocusListener
import app.search.carform.keys.CarPickupTimeListener
import app.search.carform.keys.CarSearchBackClickListener
import app.search.carform.keys.CarSearchFocusListener
import app.search.carform.keys.CarSearchFormObserver
import app.search.carform.keys.CarSearchKeyListener
import app.search.carform.keys.CarSearchStateObserver
import app.search.carform.keys.CarSuggestionItemClickListener
import app.search.carform.keys.CarSuggestionTextWatcher
import app.search.carform.keys.CarSuggestionsCallback
import app.search.carform.keys.DropoffFocusListener
import app.search.carform.keys.CarFormSeventhClickListener
import app.search.carform.keys.CarFormNinthClickListener
import app.search.carform.keys.CarFormSixthClickListener
import app.search.carform.keys.CarFormEighthClickListener
import app.search.carform.keys.SameDropoffClickListener
import app.search.carform.keys.CarFormThirdClickListener
import app.search.carform.keys.CarFormFifthClickListener
import app.search.carform.keys.CarFormSecondClickListener
import app.search.carform.keys.CarFormFourthClickListener
import app.search.carform.keys.CarFormFirstClickListener

import com.seltedex.android.R
import com.seltedex.android.calendars.CalendarPickerActivity
import com.seltedex.android.cars.models.CarSearch
import com.seltedex.android.cars.viewmodels.CarSearchViewModel
import com.seltedex.android.ext.DateFormat
import com.seltedex.android.home.SearchHomeActivity
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.ui.BottomNavView
import com.seltedex.android.ui.CalendarFragment
import com.seltedex.android.ui.HipEditTextView
import com.seltedex.android.util.ValidationFailedException

import kotlinx.android.synthetic.main.stub_car_search_form.*

import java.util.Calendar

class CarSearchFormFragment : BaseFragment() {
    /**
     * Created on first access and scoped to this fragment, so every read below sees the same view
     * model instance.
     */
    val carSearchVM: CarSearchViewModel by lazy {
        ViewModelProviders.of(this).get(CarSearchViewModel::class.java)
    }
    var pickupSuggestions: AutocorrectAdapter? = null
    var dropoffSuggestions: AutocorrectAdapter? = null
    var autocompleteHelper: LocationSuggestionAdapter? = null
    /**
     * Exposed to Java as a plain field rather than through getters; setBottomNavTab writes the
     * same value.
     */
    @JvmField
    var bottomNavTab = BottomNavView.Tab.SEARCH
    /**
     * Decides which time updateSelectedTime writes. The time clicks set it and clearFormLabel
     * resets it; while it is NONE, picker changes are dropped.
     */
    var timePickerFor = TIME_PICKER_FOR.NONE
    /**
     * Chooses the layout in bindSearchForm, is passed to the validator in onSearchClick, and is
     * the state onBackPressed restores when leaving the suggestion list.
     */
    var carSearchState: CarSearchViewModel.CarSearchState = CarSearchViewModel.CarSearchState.SAME_DROP
    /**
     * Assigned in setupSameCarForm, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var targetedHipEditText: HipEditTextView
    var suggestionsEnabled = true

    enum class TIME_PICKER_FOR {
        PICKUP,
        DROP_OFF,
        NONE
    }

    /**
     * Each call builds a new callback instance bound to this fragment; the dropoff variant below
     * does the same with a different callback class.
     */
    fun newPickupSuggestionsCallback(): ValueConsumer<List<AutocorrectAdapter.Suggestion>> = CarSuggestionsCallback<Any>(this)

    fun newDropoffSuggestionsCallback(): ValueConsumer<List<AutocorrectAdapter.Suggestion>> = CarLocationsCallback<Any>(this)

    fun setupDropModeListeners() {
        car_text_same_drop_mode.setOnClickListener(SameDropoffClickListener(this))
        car_text_multi_drop_mode.setOnClickListener(CarMultiDropClickListener(this))
    }

    /**
     * The date and time rows of the same-drop and multi-drop layouts share child ids, so each
     * lookup goes through its own container to reach the right copy.
     */
    fun setupSameCarForm() {
        targetedHipEditText = container_car_same_pickup_from.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView
        targetedHipEditText.setOnFocusChangeListener(CarPickupFocusListener(this))
        container_car_same_date_selector_row.findViewById<View>(R.id.pickup_date_label).setOnClickListener(CarFormSecondClickListener(this))
        container_car_same_date_selector_row.findViewById<View>(R.id.dropoff_date_label).setOnClickListener(CarFormThirdClickListener(this))
        container_car_same_time_selector_row.findViewById<View>(R.id.pickup_time_label).setOnClickListener(CarFormFourthClickListener(this))
        container_car_same_time_selector_row.findViewById<View>(R.id.dropoff_time_label).setOnClickListener(CarFormFifthClickListener(this))
        tp_car_same_search.setOnTimeChangedListener(CarDropoffTimeListener(this))
    }

    /**
     * The dropoff row reuses the pickup row's layout, so its shared location_label is renamed
     * here, and its field gets DropoffFocusListener instead of the pickup listener.
     */
    fun setupMultiCarForm() {
        (container_car_multi_pickup_from.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView).setOnFocusChangeListener(CarPickupFocusListener(this))
        (container_car_multi_dropoff_to.findViewById<View>(R.id.location_label) as TextView).text = "Dropoff To"
        (container_car_multi_dropoff_to.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView).setOnFocusChangeListener(DropoffFocusListener(this))
        container_car_multi_date_selector_row.findViewById<View>(R.id.pickup_date_label).setOnClickListener(CarFormSixthClickListener(this))
        container_car_multi_date_selector_row.findViewById<View>(R.id.dropoff_date_label).setOnClickListener(CarFormSeventhClickListener(this))
        container_car_multi_time_selector_row.findViewById<View>(R.id.pickup_time_label).setOnClickListener(CarFormEighthClickListener(this))
        container_car_multi_time_selector_row.findViewById<View>(R.id.dropoff_time_label).setOnClickListener(CarFormNinthClickListener(this))
        tp_multi_car_search.setOnTimeChangedListener(CarPickupTimeListener(this))
    }

    /**
     * A single CompositeListAdapter instance is shared by the text watcher, the list view and the
     * item click listener, so text changes and clicks act on the same list the user sees. context
     * is cast to non-null, so this must run while attached.
     */
    fun setupLocationSuggestions() {
        autocompleteHelper = LocationSuggestionAdapter(context as Context)
        val adapter = CompositeListAdapter(autocompleteHelper)
        container_car_location_suggestions?.setOnClickListener(CarSearchBackClickListener(this))
        hetv_input_city_airport?.setOnFocusChangeListener(CarSearchFocusListener(this))
        hetv_input_city_airport.setOnKeyListener(CarSearchKeyListener(this))
        hetv_input_city_airport.addTextChangedListener(CarSuggestionTextWatcher(this, adapter))
        listview_car_suggestions.adapter = adapter
        listview_car_suggestions.setOnItemClickListener(CarSuggestionItemClickListener(this, adapter))
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself; the cast
     * throws if the layout's root is not a ViewGroup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val stubInflater = inflater.inflate(R.layout.stub_car_search_form, container, false)
        return stubInflater as ViewGroup
    }

    /**
     * The setup calls rely on the synthetic view properties, which resolve only once the view
     * exists, so they must run here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDropModeListeners()
        setupSameCarForm()
        setupMultiCarForm()
        setupLocationSuggestions()

        btn_search_car.setOnClickListener(CarFormFirstClickListener(this))
    }

    /**
     * Looks a view of this form up by id; null before the view exists.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Both aliases delegate to findCachedView, so all three return the same view, or null once the
     * view is gone.
     */
    fun findViewByIdCached(id: Int): View? = findCachedView(id)

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    fun submitSearchForm(carSearch: CarSearch.SearchForm) {
        carSearchVM.setSearchForm(carSearch)
    }

    fun setBottomNavTab(selectedTab: BottomNavView.Tab) {
        bottomNavTab = selectedTab
    }

    /**
     * Both layouts' dividers are updated regardless of carSearchState, so switching layouts later
     * shows the same highlight.
     */
    fun selectFormLabel(formLabel: CarSearchViewModel.FormLabel) {
        updateSameTimeDividers(formLabel)
        updateMultiTimeDividers(formLabel)
    }

    /**
     * Hides the picker when no time label is selected or there is no form. Otherwise it loads the
     * selected time into the picker and shows it. A formLabel other than PICKUP_TIME reads
     * dropoffTime.
     */
    fun applyTimePicker(timePicker: TimePicker, formLabel: CarSearchViewModel.FormLabel?, searchForm: CarSearch.SearchForm?) {
        if (formLabel == null || formLabel == CarSearchViewModel.FormLabel.NONE || searchForm == null) {
            timePicker.visibility = View.GONE
        } else {
            val timeStr = when (formLabel) {
                CarSearchViewModel.FormLabel.PICKUP_TIME -> searchForm.pickupTime
                else -> searchForm.dropoffTime
            }
            // Splits a time such as "9:30AM" into the hour and the minutes with the AM/PM suffix.
            val timeComponents = Regex("\\s|:").split(timeStr)
            // Expects "h:mmAM" or "h:mmPM" with no space, the shape updateSelectedTime produces.
            // The last two characters of the second piece are the suffix, and its first two are
            // the minutes.
            val time = timeComponents[1].substring(2)
            val minute = timeComponents[1].substring(0, 2).toInt()
            // Converts 12-hour time to 24-hour time. For example, "3:45PM" gives 3+12-0=15,
            // "12:15PM" gives 12+12-12=12, and "12:05AM" gives 12+0-12=0.
            val hour = Integer.parseInt(timeComponents[0]) + (if (time == "AM") 0 else 12) - (if (Integer.parseInt(timeComponents[0]) == 12) 12 else 0)
            // The hour and minute setters exist only from API 23; older devices use the deprecated
            // currentHour and currentMinute setters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.hour = hour
                timePicker.minute = minute
            } else {
                @Suppress("DEPRECATION")
                timePicker.currentHour = hour
                @Suppress("DEPRECATION")
                timePicker.currentMinute = minute
            }
            timePicker.visibility = View.VISIBLE
        }
    }

    /**
     * Both the local picker target and the view model's label are reset together, so no divider
     * stays highlighted and later picker events are ignored.
     */
    fun clearFormLabel() {
        timePickerFor = TIME_PICKER_FOR.NONE
        carSearchVM.setFormLabel(CarSearchViewModel.FormLabel.NONE)
    }

    /**
     * Both current dates are sent, or null when the view model has no form yet. The extra keys and
     * request code 3000 must match what onActivityResult reads back.
     */
    fun launchCalendar(editIndex: Int, tabSelection: CalendarFragment.TabSelectionType) {
        val searchForm = carSearchVM.searchForm.value
        val pickupDate: Calendar? = searchForm?.pickupDate
        val dropoffDate: Calendar? = searchForm?.dropoffDate
        CalendarPickerActivity.newIntent(activity).apply {
            putExtra("extra_segment_index", editIndex)
            putExtra("calendar_tab_selection", tabSelection)
            putExtra("extra_first_date", pickupDate)
            putExtra("extra_second_date", dropoffDate)
            startActivityForResult(this, 3000)
        }
    }

    /**
     * Only a successful result of the calendar request is used. Either date may arrive as null and
     * is passed to updateDates as is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Process result from a specific request.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            val newPickupDate = data?.getSerializableExtra("extra_first_date") as Calendar?
            val newDropoffDate = data?.getSerializableExtra("extra_second_date") as Calendar?
            carSearchVM.updateDates(newPickupDate, newDropoffDate)
        }
    }

    /**
     * While the suggestion list is showing, back returns to the form state held in carSearchState
     * and is consumed by returning true; in any other state the base class decides.
     */
    override fun onBackPressed(): Boolean {
        return when (carSearchVM.searchState.value) {
            CarSearchViewModel.CarSearchState.AUTO_COMPLETE_SUGGESTION -> {
                carSearchVM.setSearchState(carSearchState)
                true
            }
            else -> return super.onBackPressed()
        }
    }

    /**
     * Formats the picker's 24-hour time as 12-hour text. For example, 15:05 becomes "3:05PM", 0:07
     * becomes "12:07AM", and 12:30 becomes "12:30PM". Minutes below 10 are zero-padded so
     * applyTimePicker can read two minute digits back.
     */
    fun updateSelectedTime(pickerHour: Int, pickerMinute: Int) {
        val hour = if (pickerHour > 12) pickerHour.minus(12) else if (pickerHour == 0) 12 else pickerHour
        val minute = if (pickerMinute < 10) "0$pickerMinute" else "$pickerMinute"
        val amPm = if (pickerHour >= 12) "PM" else "AM"
        val selectedTime = "$hour:$minute$amPm"
        when(timePickerFor) {
            TIME_PICKER_FOR.NONE -> {
            }
            TIME_PICKER_FOR.PICKUP -> {
                carSearchVM.updatePickupTime(selectedTime)
            }
            TIME_PICKER_FOR.DROP_OFF -> {
                carSearchVM.updateDropoffTime(selectedTime)
            }
        }
    }

    /**
     * A null form leaves the views unchanged. Any state other than SAME_DROP binds the multi-drop
     * layout.
     */
    fun bindSearchForm(searchForm: CarSearch.SearchForm?) {
        if (searchForm == null) return
        if (carSearchState == CarSearchViewModel.CarSearchState.SAME_DROP) {
            bindSameForm(searchForm)
        } else {
            bindMultiForm(searchForm)
        }
    }

    /**
     * Writes every field of the same-drop layout from the form, then syncs the picker with the
     * view model's current label.
     */
    fun bindSameForm(searchForm: CarSearch.SearchForm) {
        (container_car_same_pickup_from.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView).setText(Editable.Factory.getInstance().newEditable(searchForm.pickupAirport.toString()))
        (container_car_same_date_selector_row.findViewById<View>(R.id.pickup_date_label) as TextView).text = DateFormatting.formatCalendar(searchForm.pickupDate, DateFormat.WEEK_MONTH_DAY)
        (container_car_same_date_selector_row.findViewById<View>(R.id.dropoff_date_label) as TextView).text = DateFormatting.formatCalendar(searchForm.dropoffDate, DateFormat.WEEK_MONTH_DAY)
        (container_car_same_time_selector_row.findViewById<View>(R.id.pickup_time_label) as TextView).text = searchForm.pickupTime
        (container_car_same_time_selector_row.findViewById<View>(R.id.dropoff_time_label) as TextView).text = searchForm.dropoffTime
        applyTimePicker(tp_car_same_search, carSearchVM.formLabel.value, searchForm)
    }

    /**
     * Like bindSameForm, but fills both the pickup and dropoff location fields of the multi-drop
     * layout.
     */
    fun bindMultiForm(searchForm: CarSearch.SearchForm) {
        val pickupEdit = Editable.Factory.getInstance().newEditable(searchForm.pickupAirport.toString())
        val dropoffEdit = Editable.Factory.getInstance().newEditable(searchForm.dropoffAirport.toString())
        (container_car_multi_pickup_from.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView).setText(pickupEdit)
        (container_car_multi_dropoff_to.findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView).setText(dropoffEdit)
        (container_car_multi_date_selector_row.findViewById<View>(R.id.pickup_date_label) as TextView).text = DateFormatting.formatCalendar(searchForm.pickupDate, DateFormat.WEEK_MONTH_DAY)
        (container_car_multi_date_selector_row.findViewById<View>(R.id.dropoff_date_label) as TextView).text = DateFormatting.formatCalendar(searchForm.dropoffDate, DateFormat.WEEK_MONTH_DAY)
        (container_car_multi_time_selector_row.findViewById<View>(R.id.pickup_time_label) as TextView).text = searchForm.pickupTime
        (container_car_multi_time_selector_row.findViewById<View>(R.id.dropoff_time_label) as TextView).text = searchForm.dropoffTime
        applyTimePicker(tp_multi_car_search, carSearchVM.formLabel.value, searchForm)
    }

    /**
     * Only the divider whose label matches formLabel is drawn in the highlight colour; the other
     * gets the normal divider colour.
     */
    fun updateSameTimeDividers(formLabel: CarSearchViewModel.FormLabel) {
        container_car_same_time_selector_row.findViewById<View>(R.id.divider_pickup_time).setBackgroundColor(pickLabelColor(formLabel, CarSearchViewModel.FormLabel.PICKUP_TIME))
        container_car_same_time_selector_row.findViewById<View>(R.id.divider_dropoff_time).setBackgroundColor(pickLabelColor(formLabel, CarSearchViewModel.FormLabel.DROPOFF_TIME))
    }

    fun updateMultiTimeDividers(formLabel: CarSearchViewModel.FormLabel) {
        container_car_multi_time_selector_row.findViewById<View>(R.id.divider_pickup_time).setBackgroundColor(pickLabelColor(formLabel, CarSearchViewModel.FormLabel.PICKUP_TIME))
        container_car_multi_time_selector_row.findViewById<View>(R.id.divider_dropoff_time).setBackgroundColor(pickLabelColor(formLabel, CarSearchViewModel.FormLabel.DROPOFF_TIME))
    }

    /**
     * Returns hipBlue for the matching label and listDivider otherwise. context is forced
     * non-null, so calling this while detached throws.
     */
    fun pickLabelColor(selectedFormLabel: CarSearchViewModel.FormLabel, requestedFormLabel: CarSearchViewModel.FormLabel): Int {
        return if (selectedFormLabel == requestedFormLabel) {
            ContextCompat.getColor(context!!, R.color.hipBlue)
        } else {
            ContextCompat.getColor(context!!, R.color.listDivider)
        }
    }

    /**
     * The label is cleared before validation, so the picker hides even when validation fails. A
     * ValidationFailedException shows its message and stops the search.
     */
    fun onSearchClick() {
        clearFormLabel()
        NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_SEARCH)
        try {
            CarSearchValidator.validate(carSearchState, carSearchVM.searchForm.value)
        } catch (e: ValidationFailedException) {
            baseActivity.showShortMessageRes(e.errorMessage)
            return
        }

        // The cast throws if the form is null; this line is only reached when validate returned
        // without throwing.
        val searchForm  = carSearchVM.searchForm.value as CarSearch.SearchForm
        Intent(context, SearchHomeActivity::class.java).apply {
            val carBundle = Bundle().apply { putParcelable("car_search", searchForm) }
            putExtra("fragment_name", CarSearchFragment::class.java.name)
            putExtra("fragment_extras", carBundle)
            // The hosting activity is finished before the new one starts, so this form is not left
            // on the back stack.
            baseActivity.finish()
            baseActivity.startActivity(this)
        }
    }

    /**
     * Both date clicks clear the time label first, so the picker is hidden while the calendar is
     * open.
     */
    fun onPickupDateClick() {
        NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_PICKUP_DATE)
        clearFormLabel()
        launchCalendar(0, CalendarFragment.TabSelectionType.END_DATE_TAB)
    }

    fun onDropoffDateClick() {
        NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_DROPOFF_DATE)
        clearFormLabel()
        launchCalendar(0, CalendarFragment.TabSelectionType.END_DATE_TAB)
    }

    /**
     * Sets the picker target before changing the view model label, so picker changes after the
     * label update go to the pickup time.
     */
    fun onPickupTimeClick() {
        NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_PICKUP_TIME)
        timePickerFor = TIME_PICKER_FOR.PICKUP
        carSearchVM.setFormLabel(CarSearchViewModel.FormLabel.PICKUP_TIME)
    }

    /**
     * Same as onPickupTimeClick, but it targets the dropoff time and the DROPOFF_TIME label.
     */
    fun onDropoffTimeClick() {
        NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_DROPOFF_TIME)
        timePickerFor = TIME_PICKER_FOR.DROP_OFF
        carSearchVM.setFormLabel(CarSearchViewModel.FormLabel.DROPOFF_TIME)
    }

    /**
     * The observers use the fragment as lifecycle owner, so they receive values only while it is
     * started and are removed when it is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        carSearchVM.searchForm.observe(this, CarSearchFormObserver<Any>(this))
        carSearchVM.formLabel.observe(this, CarFormLabelObserver<Any>(this))
        carSearchVM.searchState.observe(this, CarSearchStateObserver<Any>(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

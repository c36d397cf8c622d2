/*
 * Presents flight search options as a LinearLayout: a cabin class picker, four passenger steppers
 * kept between 0 and 6 and, when isConcurLinkedNow() is true, a business trip switch. Construction
 * inflates stub_flight_search_options into this view and attaches all listeners before any model
 * exists, so the first render reads null values. setFlightSearchModel then stores the
 * FlightSearchPair and refreshes the radio buttons, count labels and switch from it. Stepper taps
 * change that model in place and redraw through updatePassengerCounts, and every view lookup goes
 * through a per-instance id cache.
 */
package com.seltedex.android.flights.ui

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import app.ViewIds
import app.data.storage.FlightSearchPair
import app.experiments.TravelLinksKt.isConcurLinkedNow
import app.flights.listeners.AirTaxiClassClickListener
import app.flights.listeners.BusinessClassClickListener
import app.flights.listeners.BusinessTripToggleListener
import app.flights.listeners.CabinClassCheckedListener
import app.flights.listeners.CabinClassToggleListener
import app.flights.listeners.EconomyClassClickListener
import app.flights.listeners.FirstClassClickListener
import app.flights.listeners.FlightOptionsCheckListener
import app.flights.listeners.PassengerToggleListener
import com.seltedex.android.R

class FlightOptionsView : LinearLayout, View.OnClickListener {

    /**
     * Set in initView from the constructor argument; the casts in updateStepperColors rely on it
     * being non-null by the time any tint is applied.
     */
    private var context: Context? = null
    /**
     * Single source for every label and count in this view; stepper taps write their new values
     * straight into this object.
     */
    var flightSearchModel: FlightSearchPair? = null
        private set

    /**
     * The model is stored first because selectCabinClassRadio and updatePassengerCounts read the
     * field, not the argument. Listeners are already attached by now, so checking a radio or the
     * switch here fires CabinClassCheckedListener or FlightOptionsCheckListener whenever the
     * checked state actually changes.
     */
    fun setFlightSearchModel(flightSearchModel: FlightSearchPair?) {
        this.flightSearchModel = flightSearchModel
        this.selectCabinClassRadio()
        this.updatePassengerCounts()

        val businessTripSwitch = getCachedView(ViewIds.business_trip_switch) as Switch
        // A null model checks the switch here, whereas setupBusinessTrip falls back to unchecked.
        businessTripSwitch.isChecked = this.flightSearchModel?.isNonstop ?: true
    }

    /**
     * Each constructor passes straight to the matching LinearLayout constructor and then runs
     * initView; viewCache is already initialized at that point, since Kotlin runs property
     * initializers before a secondary constructor's body.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        // Inflates with attachToRoot true, so the option views become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.stub_flight_search_options, this, true)

        // All three binders run while flightSearchModel is still null, so their first refreshes
        // check no radio, show zero people and leave the switch unchecked.
        bindCabinClassListeners()
        bindPassengerListeners()
        setupBusinessTrip()
    }

    private val viewCache : HashMap<Int, View?> = HashMap<Int, View?>()

    /**
     * Returns the cached view or looks it up and stores it. A null result is stored too, but since
     * get then returns null again, a missing id is searched on every call.
     */
    fun getCachedView(id: Int): View? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache.put(id, view)
        }
        return view
    }

    private fun bindCabinClassListeners() {
        // The hard casts in this method throw if the layout lacks that id, while the RadioButton?
        // casts let a missing button be skipped.
        val cabinClassSelectorView = getCachedView(ViewIds.flight_search_form_cabin_class_selector_container) as LinearLayout
        // One listener instance is shared by all four radio buttons.
        val listener = CabinClassCheckedListener(this)
        cabinClassSelectorView.setOnClickListener(CabinClassToggleListener(this))
        (getCachedView(ViewIds.economy_class_radiobutton) as RadioButton?)?.setOnCheckedChangeListener(listener)
        (getCachedView(ViewIds.business_class_radiobutton) as RadioButton?)?.setOnCheckedChangeListener(listener)
        (getCachedView(ViewIds.first_class_radiobutton) as RadioButton?)?.setOnCheckedChangeListener(listener)
        (getCachedView(ViewIds.air_taxi_class_radiobutton) as RadioButton?)?.setOnCheckedChangeListener(listener)
        (getCachedView(ViewIds.cabin_class_economy) as RelativeLayout).setOnClickListener(EconomyClassClickListener(this))
        (getCachedView(ViewIds.cabin_class_business) as RelativeLayout).setOnClickListener(BusinessClassClickListener(this))
        (getCachedView(ViewIds.cabin_class_first) as RelativeLayout).setOnClickListener(FirstClassClickListener(this))
        (getCachedView(ViewIds.cabin_class_air_taxi) as RelativeLayout).setOnClickListener(AirTaxiClassClickListener(this))
        // Runs after the radio listeners are attached, so any check it makes would reach
        // CabinClassCheckedListener; with no model yet it checks nothing.
        selectCabinClassRadio()
    }

    /**
     * The container gets its own toggle listener, while all eight stepper buttons route to this
     * view's onClick.
     */
    private fun bindPassengerListeners() {
        (getCachedView(ViewIds.flight_search_form_passenger_selector_container) as LinearLayout).setOnClickListener(PassengerToggleListener(this))
        (getCachedView(ViewIds.stepper_adults_minus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_adults_plus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_children_minus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_children_plus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_seniors_minus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_seniors_plus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_infants_minus) as ImageButton).setOnClickListener(this)
        (getCachedView(ViewIds.stepper_infants_plus) as ImageButton).setOnClickListener(this)
        // Draws the initial labels and stepper tints before a model exists.
        updatePassengerCounts()
    }

    /**
     * Picks the radio from the model's city text, ignoring case: coach or economy both select
     * economy, and business, first and air taxi select their own. A null model or any other text
     * leaves every radio as it was, because String?.equals on null against a non-null string is
     * false.
     */
    private fun selectCabinClassRadio() {
        val cabinClassText = flightSearchModel?.city
        if (cabinClassText.equals("coach", true) || cabinClassText.equals("economy", true)) {
            (getCachedView(ViewIds.economy_class_radiobutton) as RadioButton?)?.isChecked = true
        } else if (cabinClassText.equals("business", true)) {
            (getCachedView(ViewIds.business_class_radiobutton) as RadioButton?)?.isChecked = true
        } else if (cabinClassText.equals("first", true)) {
            (getCachedView(ViewIds.first_class_radiobutton) as RadioButton?)?.isChecked = true
        } else if (cabinClassText.equals("air taxi", true)) {
            (getCachedView(ViewIds.air_taxi_class_radiobutton) as RadioButton?)?.isChecked = true
        }
    }

    public fun updatePassengerCounts() {
        val passengerText = (getCachedView(ViewIds.search_form_passenger) as TextView?)
        if (passengerText != null) {
            // The total comes from departureTime, defaulting to 0 without a model.
            val passengerCount = (flightSearchModel?.departureTime ?: 0)
            // The count both chooses the plural form and fills the format argument, so the wording
            // follows the plural rules for that number.
            passengerText.text = getResources().getQuantityString(R.plurals.people, passengerCount, passengerCount)
        }
        (getCachedView(ViewIds.search_form_adults_count) as TextView).text = flightSearchModel?.cabinClass.toString()
        (getCachedView(ViewIds.search_form_children_count) as TextView).text = flightSearchModel?.travelerCount.toString()
        (getCachedView(ViewIds.search_form_seniors_count) as TextView).text = flightSearchModel?.arrivalTime.toString()
        (getCachedView(ViewIds.search_form_infants_count) as TextView).text = flightSearchModel?.stops.toString()
        // The labels above print each field with toString(), so with no model they read null.
        // Adults follow cabinClass, children travelerCount, seniors arrivalTime and infants stops,
        // and each stepper pair is tinted from the same field as its label.
        updateStepperColors(flightSearchModel?.cabinClass,
                getCachedView(ViewIds.stepper_adults_minus) as ImageButton?,
                getCachedView(ViewIds.stepper_adults_plus) as ImageButton?)
        updateStepperColors(flightSearchModel?.travelerCount,
                getCachedView(ViewIds.stepper_children_minus) as ImageButton?,
                getCachedView(ViewIds.stepper_children_plus) as ImageButton?)
        updateStepperColors(flightSearchModel?.arrivalTime,
                getCachedView(ViewIds.stepper_seniors_minus) as ImageButton?,
                getCachedView(ViewIds.stepper_seniors_plus) as ImageButton?)
        updateStepperColors(flightSearchModel?.stops,
                getCachedView(ViewIds.stepper_infants_minus) as ImageButton?,
                getCachedView(ViewIds.stepper_infants_plus) as ImageButton?)
    }

    /**
     * Dispatches on R.id values for the eight stepper buttons registered in
     * bindPassengerListeners. Each branch reads its field with 0 as default, moves it one step
     * within 0 to 6, writes it back and redraws; a tap at a limit changes nothing. Example: adults
     * at 3, a minus tap gives 2, stored into cabinClass, then labels and tints refresh.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.stepper_adults_minus -> {
                // Without a model the count starts at 0 and the write below is skipped, so the
                // label keeps its old text.
                var cabinClass = flightSearchModel?.cabinClass ?: 0
                if (cabinClass > 0) {
                    cabinClass--
                    flightSearchModel?.cabinClass = cabinClass
                    updatePassengerCounts()
                }
                // For adults and children minus, this retint also runs when the count was already
                // 0, reapplying the disabled tint to the minus button.
                updateStepperColors(cabinClass,
                        getCachedView(ViewIds.stepper_adults_minus) as ImageButton?,
                        getCachedView(ViewIds.stepper_adults_plus) as ImageButton?)
            }
            R.id.stepper_adults_plus -> {
                var cabinClass = flightSearchModel?.cabinClass ?: 0
                // Example: at 6 the tap is ignored; at 5 it becomes 6 and the plus button turns
                // gray.
                if (cabinClass < 6) {
                    cabinClass++
                    flightSearchModel?.cabinClass = cabinClass
                    updatePassengerCounts()
                    // Repeats the tint from the local count; with no model, a plus tap from 0
                    // yields 1 here, which keeps both buttons blue.
                    updateStepperColors(cabinClass,
                            getCachedView(ViewIds.stepper_adults_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_adults_plus) as ImageButton?)
                }
            }
            R.id.stepper_children_minus -> {
                var travelerCount = flightSearchModel?.travelerCount ?: 0
                if (travelerCount > 0) {
                    travelerCount--
                    flightSearchModel?.travelerCount = travelerCount
                    updatePassengerCounts()
                }
                updateStepperColors(travelerCount,
                        getCachedView(ViewIds.stepper_children_minus) as ImageButton?,
                        getCachedView(ViewIds.stepper_children_plus) as ImageButton?)
            }
            R.id.stepper_children_plus -> {
                var travelerCount = flightSearchModel?.travelerCount ?: 0
                if (travelerCount < 6) {
                    travelerCount++
                    flightSearchModel?.travelerCount = travelerCount
                    updatePassengerCounts()
                    updateStepperColors(travelerCount,
                            getCachedView(ViewIds.stepper_children_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_children_plus) as ImageButton?)
                }
            }
            R.id.stepper_infants_minus -> {
                var stops = flightSearchModel?.stops ?: 0
                if (stops > 0) {
                    stops--
                    flightSearchModel?.stops = stops
                    updatePassengerCounts()
                    updateStepperColors(stops,
                            getCachedView(ViewIds.stepper_infants_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_infants_plus) as ImageButton?)
                }

            }
            R.id.stepper_infants_plus -> {
                var stops = flightSearchModel?.stops ?: 0
                if (stops < 6) {
                    stops++
                    flightSearchModel?.stops = stops
                    updatePassengerCounts()
                    updateStepperColors(stops,
                            getCachedView(ViewIds.stepper_infants_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_infants_plus) as ImageButton?)
                }
            }
            // Seniors are read from arrivalTime, but the new value is passed to setCabinClass2,
            // and the label is then redrawn from arrivalTime.
            R.id.stepper_seniors_minus -> {
                var arrivalTime = flightSearchModel?.arrivalTime ?: 0
                if (arrivalTime > 0) {
                    arrivalTime--
                    flightSearchModel?.setCabinClass2(arrivalTime)
                    updatePassengerCounts()
                    updateStepperColors(arrivalTime,
                            getCachedView(ViewIds.stepper_seniors_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_seniors_plus) as ImageButton?)
                }
            }
            R.id.stepper_seniors_plus -> {
                var arrivalTime = flightSearchModel?.arrivalTime ?: 0
                if (arrivalTime < 6) {
                    arrivalTime++
                    flightSearchModel?.setCabinClass2(arrivalTime)
                    updatePassengerCounts()
                    updateStepperColors(arrivalTime,
                            getCachedView(ViewIds.stepper_seniors_minus) as ImageButton?,
                            getCachedView(ViewIds.stepper_seniors_plus) as ImageButton?)
                }
            }
        }
    }

    /**
     * Tints the minus button gray at the lower limit 0 and the plus button gray at the upper limit
     * 6, blue otherwise; a null count keeps both blue. Example: count 0 gives gray minus and blue
     * plus, count 6 the reverse, count 3 both blue. The tint only changes colour; the buttons stay
     * clickable and onClick enforces the limits.
     */
    private fun updateStepperColors(count: Int?, minusButton: ImageButton?, plusButton: ImageButton?) {
        // Min limit is 0
        if(count == null || count != 0) {
            minusButton?.setColorFilter(ContextCompat.getColor(context as Context, R.color.hipBlue))
        } else {
            minusButton?.setColorFilter(ContextCompat.getColor(context as Context, R.color.disabledGray))
        }

        // Max limit is 6
        if(count == null || count != 6) {
            plusButton?.setColorFilter(ContextCompat.getColor(context as Context, R.color.hipBlue))
        } else {
            plusButton?.setColorFilter(ContextCompat.getColor(context as Context, R.color.disabledGray))
        }
    }

    /**
     * Runs only when isConcurLinkedNow() returns true; otherwise the business trip layout keeps
     * its inflated visibility and gets no listeners.
     */
    private fun setupBusinessTrip() {
        if(isConcurLinkedNow()) {
            (getCachedView(ViewIds.business_trip_layout) as LinearLayout).visibility = View.VISIBLE

            val businessToggleRow = getCachedView(ViewIds.business_toggle_row) as RelativeLayout
            val businessTripSwitch = getCachedView(ViewIds.business_trip_switch) as Switch
            // Set before the check listener is attached, so this initial state does not reach
            // FlightOptionsCheckListener; with no model yet it is unchecked.
            businessTripSwitch.isChecked = flightSearchModel?.isNonstop ?: false

            (getCachedView(ViewIds.business_trip_switch) as Switch).setOnCheckedChangeListener(FlightOptionsCheckListener(this))
            // Taps on the whole row are handled separately by BusinessTripToggleListener.
            businessToggleRow.setOnClickListener(BusinessTripToggleListener(this))
        }
    }
}

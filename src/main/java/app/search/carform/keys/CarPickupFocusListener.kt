/*
 * When the pick-up field gains focus, this records a click event, makes that field the fragment's
 * suggestion target, enables suggestions and clears the form label. It then switches the search
 * state to AUTO_COMPLETE_SUGGESTION. Losing focus does nothing.
 */
package app.search.carform.keys

import android.view.View
import com.seltedex.android.cars.viewmodels.CarSearchViewModel.CarSearchState
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.search.ui.CarSearchFormFragment
import com.seltedex.android.ui.HipEditTextView

 class CarPickupFocusListener(private val fragment: CarSearchFormFragment) : View.OnFocusChangeListener {
     override fun onFocusChange(view: View?, hasFocus: Boolean) {
         if (hasFocus) {
             NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_PICKUP_FROM)
             // The target and flag are set before the state change because
             // AUTO_COMPLETE_SUGGESTION handling reads both. The cast throws on a view that is not
             // a HipEditTextView.
             fragment.targetedHipEditText = view as HipEditTextView
             fragment.suggestionsEnabled = true
             fragment.clearFormLabel()
             fragment.carSearchVM.setSearchState(CarSearchState.AUTO_COMPLETE_SUGGESTION)
         }
     }
 }

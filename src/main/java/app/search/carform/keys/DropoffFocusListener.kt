/*
 * Switches the car form into suggestion mode when the drop-off field gains focus; losing focus
 * does nothing.
 */
package app.search.carform.keys

import android.view.View
import com.seltedex.android.cars.viewmodels.CarSearchViewModel.CarSearchState
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.seltedex.android.search.ui.CarSearchFormFragment
import com.seltedex.android.ui.HipEditTextView

/**
 * Sends drop-off-field focus into the car form's suggestion state.
 */
class DropoffFocusListener(private val fragment: CarSearchFormFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            NewRelicHelper.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_DROPOFF_TO)
            // The cast assumes the listener is set only on a HipEditTextView. The field stored
            // here is the one whose keyboard is hidden when a suggestion is tapped.
            fragment.targetedHipEditText = view as HipEditTextView
            fragment.suggestionsEnabled = false
            fragment.clearFormLabel()
            fragment.carSearchVM.setSearchState(CarSearchState.AUTO_COMPLETE_SUGGESTION)
        }
    }
}

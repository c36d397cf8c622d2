/*
 * Applies each search state from the view model to the car search form fragment's views. SAME_DROP
 * and MULTI_DROP mirror each other. Each records the state, highlights its own tab while greying
 * the other, and shows its drop-off form while hiding the other. Each then rebinds the current
 * search form, moves focus to the form container, and hides the suggestions panel and keyboard.
 * AUTO_COMPLETE_SUGGESTION opens the suggestions panel with the city or airport input prefilled
 * from fragment.targetedHipEditText, which the pick-up focus listener sets. Other states and null
 * are ignored.
 */
package app.search.carform.keys

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ViewIds
import com.seltedex.android.R
import com.seltedex.android.cars.models.CarSearch
import com.seltedex.android.cars.viewmodels.CarSearchViewModel.CarSearchState
import com.seltedex.android.search.ui.CarSearchFormFragment
import com.seltedex.android.ui.HipEditTextView
import com.seltedex.android.util.AndroidUtils

class CarSearchStateObserver<T>(private val fragment: CarSearchFormFragment) : Observer<CarSearchState> {
    override fun onChanged(state: CarSearchState?) {
        when (state) {
            CarSearchState.SAME_DROP -> {
                fragment.carSearchState = CarSearchState.SAME_DROP
                // Colors are resolved only with an attached context, since ContextCompat.getColor
                // needs one. The visibility, focus and keyboard steps below still run without a
                // context.
                if (fragment.context != null) {
                    (fragment.findCachedViewById(ViewIds.car_text_same_drop_mode) as TextView)
                        .setTextColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.hipBlue
                            )
                        )
                    (fragment.findCachedViewById(ViewIds.car_text_multi_drop_mode) as TextView)
                        .setTextColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.lightGray
                            )
                        )
                    // The !! throws if the view lookup yields null, as do the other !! lookups in
                    // this observer.
                    fragment.findCachedViewById(ViewIds.car_indicator_same_drop_mode)!!
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.hipBlue
                            )
                        )
                    fragment.findCachedViewById(ViewIds.car_indicator_diff_drop_mode)!!
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.lightGray
                            )
                        )
                }
                fragment.findCachedViewById(ViewIds.container_car_multi_dropoff_form)!!.visibility =
                    View.GONE
                fragment.findCachedViewById(ViewIds.container_car_same_dropoff_form)!!.visibility =
                    View.VISIBLE
                // The cast throws if the view model holds no search form yet, so a form must exist
                // before either drop mode is entered.
                fragment.bindSearchForm(fragment.carSearchVM.searchForm.value as CarSearch.SearchForm)
                (fragment.findCachedViewById(ViewIds.container_car_search_form) as ConstraintLayout)
                    .requestFocus()
                // Focus has just been moved to the form container, taking it off any edit field.
                // The suggestions panel is then hidden and the keyboard closed for the last
                // targeted field.
                fragment.findCachedViewById(ViewIds.container_car_location_suggestions)!!.visibility =
                    View.GONE
                AndroidUtils.hideKeyboard(fragment.targetedHipEditText)
            }
            CarSearchState.MULTI_DROP -> {
                fragment.carSearchState = CarSearchState.MULTI_DROP
                if (fragment.context != null) {
                    (fragment.findCachedViewById(ViewIds.car_text_same_drop_mode) as TextView)
                        .setTextColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.lightGray
                            )
                        )
                    (fragment.findCachedViewById(ViewIds.car_text_multi_drop_mode) as TextView)
                        .setTextColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.hipBlue
                            )
                        )
                    fragment.findCachedViewById(ViewIds.car_indicator_same_drop_mode)!!
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.lightGray
                            )
                        )
                    fragment.findCachedViewById(ViewIds.car_indicator_diff_drop_mode)!!
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.hipBlue
                            )
                        )
                }
                // Mirror of SAME_DROP: the same-drop form is hidden, the multi-drop form is shown,
                // and the tab colors above are swapped.
                fragment.findCachedViewById(ViewIds.container_car_same_dropoff_form)!!.visibility =
                    View.GONE
                fragment.findCachedViewById(ViewIds.container_car_multi_dropoff_form)!!.visibility =
                    View.VISIBLE
                fragment.bindSearchForm(fragment.carSearchVM.searchForm.value as CarSearch.SearchForm)
                (fragment.findCachedViewById(ViewIds.container_car_search_form) as ConstraintLayout)
                    .requestFocus()
                fragment.findCachedViewById(ViewIds.container_car_location_suggestions)!!.visibility =
                    View.GONE
                AndroidUtils.hideKeyboard(fragment.targetedHipEditText)
            }
            CarSearchState.AUTO_COMPLETE_SUGGESTION -> {
                // Recent locations are offered only while suggestionsEnabled is true. The pick-up
                // focus listener sets it just before entering this state.
                fragment.autocompleteHelper?.useRecentLocations = fragment.suggestionsEnabled
                // The label is "To" only when the targeted field is the destination field inside
                // the multi-drop-off container. Every other targeted field gets "From".
                val locationSugLabel =
                    if ((fragment.findCachedViewById(ViewIds.container_car_multi_dropoff_to)!!
                            .findViewById<View>(R.id.hetv_car_select_destination) as HipEditTextView) == fragment.targetedHipEditText
                    ) "To" else "From"
                (fragment.findCachedViewById(ViewIds.tv_location_sug_from_to_label) as TextView).setText(
                    locationSugLabel
                )
                // The panel is shown, then the shared city or airport input takes focus and is
                // seeded with the targeted field's current text.
                fragment.findCachedViewById(ViewIds.container_car_location_suggestions)!!.visibility =
                    View.VISIBLE
                (fragment.findCachedViewById(ViewIds.hetv_input_city_airport) as HipEditTextView)
                    .requestFocus()
                (fragment.findCachedViewById(ViewIds.hetv_input_city_airport) as HipEditTextView)
                    .setText(fragment.targetedHipEditText.text)
                // Opens the keyboard on the shared input so the copied text can be edited straight
                // away.
                AndroidUtils.showKeyboard(
                    fragment.findCachedViewById(
                        ViewIds.hetv_input_city_airport
                    ) as HipEditTextView
                )
            }
            else -> {
            }
        }
    }
}

/*
 * Handles a tap on a destination suggestion for one flight leg. Taps on disabled rows are ignored.
 * Otherwise focus moves to the dummy view, the location service is launched with the picked item
 * and false, and that leg's destination is updated.
 */
package app.search.carform.keys

import android.view.View
import android.widget.AdapterView
import com.seltedex.android.BaseActivity

class FlightToSuggestionClickListener(private val holder: FlightSecondLegAirportFocusListener) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (view.isEnabled) {
            // move focus away from the edit field
            val flightSearchFormFragment = holder.fragment
            flightSearchFormFragment.focusDummy?.requestFocus()
            flightSearchFormFragment.launchLocationService(
                flightSearchFormFragment.activity as BaseActivity,
                holder.editText,
                flightSearchFormFragment.toEditTextEditMode,
                flightSearchFormFragment.toTextWatcher?.searchListener?.getItem(position),
                false
            )

            // indexOfChild gives the leg's position in its layout, or -1 if it is not a child.
            // holder.layout must be non-null. A null item becomes the string "null".
            val containerId: Int = holder.layout!!.indexOfChild(holder.leg)
            flightSearchFormFragment.updateDestination(
                flightSearchFormFragment.toTextWatcher?.searchListener?.getItem(position).toString(),
                containerId,
            )
        }
    }
}

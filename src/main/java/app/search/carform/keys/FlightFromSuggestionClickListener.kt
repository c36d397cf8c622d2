/*
 * Handles a tap on an origin suggestion for one flight leg. Taps on disabled rows are ignored.
 * Otherwise focus moves to the dummy view, the location service is launched with the picked item
 * and true, and that leg's origin is updated.
 */
package app.search.carform.keys

import android.view.View
import android.widget.AdapterView
import com.seltedex.android.BaseActivity

class FlightFromSuggestionClickListener(private val holder: FlightLegAirportFocusListener) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (view.isEnabled) {
            // move focus away from the edit field
            val flightSearchFormFragment = holder.fragment
            flightSearchFormFragment.focusDummy?.requestFocus()
            flightSearchFormFragment.launchLocationService(
                flightSearchFormFragment.activity as BaseActivity,
                holder.editText,
                flightSearchFormFragment.fromEditTextEditMode,
                flightSearchFormFragment.fromTextWatcher?.searchListener?.getItem(position),
                true
            )

            // indexOfChild gives the leg's position in its layout, or -1 if it is not a child.
            // holder.layout must be non-null. A null item becomes the string "null".
            val containerId: Int = holder.layout!!.indexOfChild(holder.leg)
            flightSearchFormFragment.updateOrigin(
                flightSearchFormFragment.fromTextWatcher?.searchListener?.getItem(position).toString(),
                containerId,
            )
        }
    }
}

/*
 * When a field of the flight search form gains focus, this prepares the origin or destination
 * suggestion list, chosen by isFromField. It shows and raises the matching suggestions container,
 * points that side's text watcher at the fragment's edit field and attaches the adapter. It then
 * filters by fromEdit's text and moves focus and that text to toEdit with the keyboard open.
 * Finally it installs the list's item click handler.
 */
package app.search.carform.keys

import android.view.View
import android.widget.ListView
import app.base.CompositeListAdapter
import com.seltedex.android.BaseActivity
import com.seltedex.android.search.ui.FlightSearchFormFragment
import com.seltedex.android.ui.HipEditTextView
import com.seltedex.android.util.AndroidUtils

class SuggestionFocusListener(
    private val fragment: FlightSearchFormFragment,
    private val adapter: CompositeListAdapter?,
    private val isFromField: Boolean,
    private val suggestionList: ListView?,
    private val fromEdit: HipEditTextView?,
    private val toEdit: HipEditTextView?,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (isFromField) {
                fragment.fromSuggestionsContainer?.visibility = View.VISIBLE
                fragment.fromSuggestionsContainer?.bringToFront()
                fragment.fromTextWatcher?.searchField = fragment.fromEditText
                // Resets the watcher's selection to -1 before the list is filtered again.
                fragment.fromTextWatcher?.selectedIndex = -1
                suggestionList?.adapter = adapter
                fragment.fromTextWatcher?.searchListener?.setFilterText(fromEdit?.text.toString())
            } else {
                fragment.toSuggestionsContainer?.visibility = View.VISIBLE
                fragment.toSuggestionsContainer?.bringToFront()
                fragment.toTextWatcher?.searchField = fragment.toEditText
                fragment.toTextWatcher?.selectedIndex = -1
                suggestionList?.adapter = adapter
                // Both branches filter by fromEdit's text, which is then copied into toEdit below.
                fragment.toTextWatcher?.searchListener?.setFilterText(fromEdit?.text.toString())
            }
            toEdit?.requestFocus()
            toEdit?.setText(fromEdit?.text)
            AndroidUtils.showKeyboard(toEdit)
            // The handler is installed again on each focus gain, replacing the previous one.
            // Clicks on disabled rows do nothing.
            suggestionList?.setOnItemClickListener { _, view, position, l ->
                if (view.isEnabled) {
                    // move focus away from the edit field
                    fragment.focusDummy?.requestFocus()
                    val activity = fragment.activity as BaseActivity
                    fragment.launchLocationService(
                        activity,
                        fromEdit,
                        toEdit,
                        adapter?.getItem(position),
                        isFromField
                    )
                    // The leg index passed here is -1, while the per-leg click listeners pass the
                    // leg's position in its layout.
                    if (isFromField) {
                        fragment.updateOrigin(adapter?.getItem(position).toString(), -1)
                    } else {
                        fragment.updateDestination(adapter?.getItem(position).toString(), -1)
                    }
                }
            }
        }
    }
}

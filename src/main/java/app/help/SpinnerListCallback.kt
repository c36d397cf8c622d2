/*
 * Mirrors insertions into an observable list of category options as new labels in a spinner's
 * ArrayAdapter.
 */
package app.help

import android.widget.AbsSpinner
import android.widget.ArrayAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.help.viewmodel.CategoryViewModel

class SpinnerListCallback(private val spinner: AbsSpinner, private val list: ObservableArrayList<CategoryViewModel.CategoryOption>) : ObservableList.OnListChangedCallback<ObservableArrayList<CategoryViewModel.CategoryOption>>() {
    /**
     * Changes, moves and removals are not applied to the adapter, so the spinner reflects only
     * insertions.
     */
    override fun onChanged(sender: ObservableArrayList<CategoryViewModel.CategoryOption>?) {
    }

    override fun onItemRangeChanged(sender: ObservableArrayList<CategoryViewModel.CategoryOption>?, positionStart: Int, itemCount: Int) {
    }

    override fun onItemRangeMoved(sender: ObservableArrayList<CategoryViewModel.CategoryOption>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
    }

    /**
     * Only the label of the list's last item is added, whatever positionStart and itemCount are.
     * The adapter stays in step when each event adds a single item at the end. For example, a
     * third option added to a two-item list becomes spinner entry three.
     */
    override fun onItemRangeInserted(sender: ObservableArrayList<CategoryViewModel.CategoryOption>?, positionStart: Int, itemCount: Int) {
        (spinner.adapter as ArrayAdapter<String>).add(list.last().label)
        (spinner.adapter as ArrayAdapter<*>).notifyDataSetChanged()
    }

    override fun onItemRangeRemoved(sender: ObservableArrayList<CategoryViewModel.CategoryOption>?, positionStart: Int, itemCount: Int) {
    }
}

/*
 * Makes a multi-city leg's airport field the active from-side search when it gains focus. It shows
 * the suggestions container, points the fragment's from text watcher at this field and at the
 * leg's position, and wires the suggestion list to the watcher's adapter filtered by the current
 * text. It also copies the text into the fragment's edit-mode field. Losing focus does nothing.
 * The watcher is fetched from the fragment again before each use, and a step is skipped whenever
 * the watcher or edit-mode field is null.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.base.CompositeListAdapter;
import app.flights.search.SearchTextWatcher;
import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.ui.HipEditTextView;
import com.seltedex.android.util.AndroidUtils;

public final class FlightLegAirportFocusListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;
	/**
	 * Suggestions panel that is shown and raised above its sibling views on focus.
	 */
	public final View container;
	public final HipEditTextView editText;
	public final LinearLayout layout;
	/**
	 * This leg's row inside layout; its child index is used as the leg number.
	 */
	public final View leg;
	public final ListView listView;

	@Override
	public final void onFocusChange(View view, boolean focused) {
		if (focused) {
			this.container.setVisibility(View.VISIBLE);
			this.container.bringToFront();
			SearchTextWatcher fromTextWatcher = this.fragment.getFromTextWatcher();
			if (fromTextWatcher != null) {
				fromTextWatcher.setSearchField(this.editText);
			}

			LinearLayout layout = this.layout;
			if (layout == null) {
				// A null layout ends the handler here, after the container is shown and the
				// watcher is pointed at the field, but before any index or adapter is set.
				throw new NullPointerException();
			}

			// ViewGroup.indexOfChild gives the row's position, for example 1 for the second row,
			// or -1 if leg is not a child of layout.
			int childIndex = layout.indexOfChild(this.leg);
			fromTextWatcher = this.fragment.getFromTextWatcher();
			if (fromTextWatcher != null) {
				fromTextWatcher.setSelectedIndex(childIndex);
			}

			ListView suggestionList = this.listView;
			fromTextWatcher = this.fragment.getFromTextWatcher();
			// With no watcher, the list is left with a null adapter.
			suggestionList.setAdapter(fromTextWatcher != null ? fromTextWatcher.getSearchListener() : null);
			fromTextWatcher = this.fragment.getFromTextWatcher();
			if (fromTextWatcher != null) {
				CompositeListAdapter searchListener = fromTextWatcher.getSearchListener();
				if (searchListener != null) {
					// String.valueOf turns the field's text into a plain string, so the first
					// suggestions shown already match what the leg holds.
					searchListener.setFilterText(String.valueOf(this.editText.getText()));
				}
			}

			EditText fromEditTextEditMode = this.fragment.getFromEditTextEditMode();
			if (fromEditTextEditMode != null) {
				fromEditTextEditMode.requestFocus();
			}

			fromEditTextEditMode = this.fragment.getFromEditTextEditMode();
			if (fromEditTextEditMode != null) {
				// Copies the leg's text so editing continues from its current value.
				fromEditTextEditMode.setText(this.editText.getText());
			}

			AndroidUtils.showKeyboard(this.editText);
			// A fresh item click listener is built from this listener on every focus gain and
			// replaces any earlier one on the list.
			this.listView.setOnItemClickListener(new FlightFromSuggestionClickListener(this));
		}

	}

	public FlightLegAirportFocusListener(FlightSearchFormFragment fragment, View container, HipEditTextView editText, LinearLayout layout, View leg, ListView listView) {
		this.fragment = fragment;
		this.container = container;
		this.editText = editText;
		this.layout = layout;
		this.leg = leg;
		this.listView = listView;
	}
}

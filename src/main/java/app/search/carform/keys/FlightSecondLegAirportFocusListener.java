/*
 * Makes a multi-city leg's airport field the active to-side search when it gains focus. It shows
 * and raises the suggestions container, aims the fragment's to text watcher at this field and at
 * the leg's row position, and gives the suggestion list the watcher's adapter filtered by the
 * field's text. It also mirrors that text into the fragment's to edit-mode field. Nothing happens
 * on focus loss. Each step that needs the watcher or the edit-mode field fetches it again and is
 * skipped when it is null.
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

public final class FlightSecondLegAirportFocusListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;
	public final View container;
	public final HipEditTextView editText;
	public final LinearLayout layout;
	/**
	 * Row of this leg inside layout; its child index identifies the leg.
	 */
	public final View leg;
	public final ListView listView;

	@Override
	public final void onFocusChange(View view, boolean focused) {
		if (focused) {
			this.container.setVisibility(View.VISIBLE);
			this.container.bringToFront();
			SearchTextWatcher toTextWatcher = this.fragment.getToTextWatcher();
			if (toTextWatcher != null) {
				toTextWatcher.setSearchField(this.editText);
			}

			LinearLayout layout = this.layout;
			if (layout == null) {
				// Thrown after the container is shown and the watcher has the field, but before
				// the index, adapter or edit-mode text are set.
				throw new NullPointerException();
			}

			// For the first row this is 0; ViewGroup.indexOfChild returns -1 when leg is not in
			// layout.
			int childIndex = layout.indexOfChild(this.leg);
			toTextWatcher = this.fragment.getToTextWatcher();
			if (toTextWatcher != null) {
				toTextWatcher.setSelectedIndex(childIndex);
			}

			ListView suggestionList = this.listView;
			toTextWatcher = this.fragment.getToTextWatcher();
			// A missing watcher clears the list's adapter by setting it to null.
			suggestionList.setAdapter(toTextWatcher != null ? toTextWatcher.getSearchListener() : null);
			toTextWatcher = this.fragment.getToTextWatcher();
			if (toTextWatcher != null) {
				CompositeListAdapter searchListener = toTextWatcher.getSearchListener();
				if (searchListener != null) {
					// Filters with the leg's current text, so the suggestions already match the
					// field when they appear.
					searchListener.setFilterText(String.valueOf(this.editText.getText()));
				}
			}

			EditText toEditTextEditMode = this.fragment.getToEditTextEditMode();
			if (toEditTextEditMode != null) {
				toEditTextEditMode.requestFocus();
			}

			toEditTextEditMode = this.fragment.getToEditTextEditMode();
			if (toEditTextEditMode != null) {
				// Carries the leg's text into the edit-mode field so editing starts from its
				// current value.
				toEditTextEditMode.setText(this.editText.getText());
			}

			AndroidUtils.showKeyboard(this.editText);
			// Replaces any earlier item click listener on the list with one built from this
			// listener.
			this.listView.setOnItemClickListener(new FlightToSuggestionClickListener(this));
		}

	}

	public FlightSecondLegAirportFocusListener(FlightSearchFormFragment fragment, View container, HipEditTextView editText, LinearLayout layout, View leg, ListView listView) {
		this.fragment = fragment;
		this.container = container;
		this.editText = editText;
		this.layout = layout;
		this.leg = leg;
		this.listView = listView;
	}
}

/*
 * Filters a suggestion list as the user types and, once a segment index is selected, also copies
 * the text into a target field and writes it into the search model as that segment's origin or
 * destination. The setters choose the field, index and model before typing; reset clears the field
 * and index, so later edits only filter and scroll.
 */
package app.flights.search;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ListView;

import app.base.CompositeListAdapter;
import app.data.storage.FlightSearchPair;
import app.util.TextWatcherAdapter;

public final class SearchTextWatcher extends TextWatcherAdapter {

    public final CompositeListAdapter searchListener;
    public final ListView resultsList;
    /**
     * Chooses whether typed text is written as an origin or as a destination.
     */
    public final boolean isOrigin;
    public EditText searchField;
    /**
     * Null means no segment is selected, which turns off copying and model updates.
     */
    public Integer selectedIndex;
    public FlightSearchPair searchModel;

    public SearchTextWatcher(CompositeListAdapter searchListener, ListView resultsList, boolean isOrigin) {
        this.searchListener = searchListener;
        this.resultsList = resultsList;
        this.isOrigin = isOrigin;
    }

    public final CompositeListAdapter getSearchListener() {
        return searchListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter filter and the scroll back to the top run on every change, even with no
        // segment selected.
        CompositeListAdapter searchListener = this.searchListener;
        if (searchListener != null) {
            searchListener.setFilterText(s.toString());
        }
        ListView resultsList = this.resultsList;
        if (resultsList != null) {
            resultsList.smoothScrollToPositionFromTop(0, 0);
        }
        if (this.selectedIndex != null) {
            EditText editText = this.searchField;
            if (editText != null) {
                editText.setText(s);
            }
            // Example: with isOrigin true and selectedIndex 2, typing "Par" calls setOrigin("Par",
            // 2); with isOrigin false it would call setDestination("Par", 2) instead.
            if (this.isOrigin) {
                FlightSearchPair searchModel = this.searchModel;
                if (searchModel != null) {
                    searchModel.setOrigin(s.toString(), this.selectedIndex.intValue());
                    return;
                }
                return;
            }
            FlightSearchPair searchModel = this.searchModel;
            if (searchModel != null) {
                searchModel.setDestination(s.toString(), this.selectedIndex.intValue());
            }
        }
    }

    public final void reset() {
        this.searchField = null;
        this.selectedIndex = null;
    }

    public final void setSearchField(EditText editText) {
        this.searchField = editText;
    }

    public final void setSearchModel(FlightSearchPair value) {
        this.searchModel = value;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = Integer.valueOf(index);
    }
}

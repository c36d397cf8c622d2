/*
 * On every text change, refilters the suggestion list adapter with the field's full current text
 * and scrolls the list back to its first row.
 */
package app.search.carform.keys;

import android.widget.ListView;

import app.base.CompositeListAdapter;
import app.util.TextWatcherAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionTextWatcher extends TextWatcherAdapter {
    public final CompositeListAdapter suggestionSearcher;
    public final ListView listView;

    public SuggestionTextWatcher(CompositeListAdapter compositeListAdapter, ListView listView) {
        this.suggestionSearcher = compositeListAdapter;
        this.listView = listView;
    }

    @Override // app.util.TextWatcherAdapter
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(charSequence, "seq");
        this.suggestionSearcher.setFilterText(charSequence.toString());
        // Position 0 at offset 0 shows the new results from the top rather than at the old scroll
        // position.
        this.listView.smoothScrollToPositionFromTop(0, 0);
    }
}

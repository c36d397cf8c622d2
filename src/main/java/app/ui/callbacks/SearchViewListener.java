package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

/**
 * Callback contract for a search view. It exposes the query, toggles search and the keyboard, and
 * reports closing and list item clicks.
 */
public interface SearchViewListener extends LifecycleListener {

	String getQuery();

	void setSearchEnabled(boolean showKeyboard);

	void hideKeyboard();

	void onSearchClosed();

	void onItemClick(AdapterView<?> adapterView, View view, int position,
					 long id);
}

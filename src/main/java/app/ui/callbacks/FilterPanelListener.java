/*
 * Callback contract for a filter panel. It receives view clicks, restores state from a Bundle,
 * shows, applies and clears Filters, takes a SimplifiedDestination and handles back navigation.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;

public interface FilterPanelListener extends LifecycleListener {

	void onClick(View view);

	void restoreState(Bundle savedInstanceStates);

	void showFilters();

	void selectDestination(SimplifiedDestination destination);

	void clearFilters();

	void onBack();

	void applyFilters(Filters filters);
}

/*
 * Callback contract taking a chosen DepartureAirport or Theme, plus dismiss, clear-selection and
 * the inherited lifecycle calls.
 */
package app.ui.callbacks;

import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.themes.Theme;

public interface DestinationListener extends LifecycleListener {

	void selectAirport(DepartureAirport item);

	void dismiss();

	void selectTheme(Theme item);

	void clearSelection();
}

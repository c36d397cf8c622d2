/*
 * Guava Function used by the filters dialog to turn each alliance String[] into a FilterItem whose
 * code and label are both its first element; an empty array maps to null.
 */
package app.flights.listeners;

import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;

public class FirstOptionMapper implements com.google.common.base.Function<String[], FilterCheckGroup_MWeb.FilterItem> {
    public final FiltersDialogFragment owner;

    public FirstOptionMapper(FiltersDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public FilterCheckGroup_MWeb.FilterItem apply(String[] input) {
        if (input.length > 0) {
            String name = input[0];
            return new FilterCheckGroup_MWeb.FilterItem(name, name);
        } else {
            return null;
        }
    }
}

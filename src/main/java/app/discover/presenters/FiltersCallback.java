/*
 * Forwards each Filters value from the city model's filter fetch to the view's filter summary. It
 * does not write the filters back to the model.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.Filters;

public class FiltersCallback implements ValueConsumer<Filters> {
    public final CityPresenter presenter;

    public FiltersCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Filters filters) {
        CityPresenter.getView(presenter).showFilterSummary(filters);
    }
}

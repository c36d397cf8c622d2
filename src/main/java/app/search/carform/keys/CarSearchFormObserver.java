/*
 * Observes car search form values and passes each new form straight to the fragment's
 * bindSearchForm, so the form on screen follows whatever the observed data holds.
 */
package app.search.carform.keys;

import androidx.lifecycle.Observer;

import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarSearchFormObserver<T> implements Observer<CarSearch.SearchForm> {
	public final CarSearchFormFragment fragment;

	@Override
	public final void onChanged(CarSearch.SearchForm searchForm) {
		fragment.bindSearchForm(searchForm);
	}

	public CarSearchFormObserver(CarSearchFormFragment car) {
		fragment = car;
	}
}

/*
 * Passes each result title emitted by an observed LiveData straight to the car search fragment it
 * was built with, with no filtering or change.
 */
package app.autocomplete;

import androidx.lifecycle.Observer;

import cars.results.CarResultsViewModel;

public final class ResultTitleObserver<T> implements Observer<CarResultsViewModel.ResultTitle> {
    public final CarSearchFragment fragment;

    public ResultTitleObserver(CarSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(CarResultsViewModel.ResultTitle it) {
        CarSearchFragment.forwardHeader(this.fragment, it);
    }
}

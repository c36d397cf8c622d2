package app.autocomplete;

import b.o.r;

import cars.results.CarResultsViewModel;

/**
 * Forwards each emitted result title to the fragment; T is never used.
 */
public final class ResultTitleObserver<T> implements r<CarResultsViewModel.ResultTitle> {
    public final CarSearchFragment fragment;

    public ResultTitleObserver(CarSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(CarResultsViewModel.ResultTitle it) {
        CarSearchFragment.showResultTitle(this.fragment, it);
    }
}

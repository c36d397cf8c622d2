/*
 * Forwards each value emitted by an observed LiveData to the car search fragment it was built
 * with, after casting the raw value to a Pair of strings.
 */
package app.autocomplete;

import androidx.lifecycle.Observer;

import kotlin.Pair;

public final class BookingUrlObserver<T> implements Observer {
    public final CarSearchFragment fragment;

    public BookingUrlObserver(CarSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        onBookingUrl((Pair) o);
    }

    public final void onBookingUrl(Pair<String, String> it) {
        CarSearchFragment.forwardUrlPair(this.fragment, it);
    }
}

package app.autocomplete;

import b.o.r;

import kotlin.Pair;

public final class BookingUrlObserver<T> implements r {
    public final CarSearchFragment fragment;

    public BookingUrlObserver(CarSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw interface passes Object, so the cast assumes every emitted value is a Pair of two
     * strings; anything else throws ClassCastException.
     */
    @Override
    public void a(Object o) {
        onBookingUrl((Pair) o);
    }

    public final void onBookingUrl(Pair<String, String> it) {
        CarSearchFragment.openBookingUrl(this.fragment, it);
    }
}

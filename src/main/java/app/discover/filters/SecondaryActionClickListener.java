/*
 * Inherits SearchClickListener's click behavior unchanged; its constructor only passes the
 * fragment up.
 */
package app.discover.filters;

/**
 * "Choose dates" on the no-data status: opens the same filter sheet as the filters bar.
 */
public class SecondaryActionClickListener extends SearchClickListener {

    public SecondaryActionClickListener(DiscoverCityFragment fragment) {
        super(fragment);
    }
}

/*
 * When the presenter delivers deal data, builds a city filter screen from its destination list,
 * origin and destination together with the default theme filters. The filter screen is then shown
 * through the fragment's host activity.
 */
package app.discover.deals;

import app.discover.filters.DiscoverCityFragment;
import app.discover.model.DealData;
import app.discover.themes.filters.DiscoverThemesFragment;

import app.discover.common.callback.ValueConsumer;

public class SearchFormCallback implements ValueConsumer<DealData> {

    public final DealsFragment fragment;

    public SearchFormCallback(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(DealData data) {
        DiscoverCityFragment filterFragment = DiscoverCityFragment
                .newInstance(data.getDestinations(), data.getOrigin(), data.getDestination(),
                        DiscoverThemesFragment.defaultFilters());

        DealsFragment.getFormHost(fragment).showFragment(filterFragment);
    }
}

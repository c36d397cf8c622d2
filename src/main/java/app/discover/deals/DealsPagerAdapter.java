/*
 * Supplies one DealsFragment page per deal category to the owner's ViewPager, with tab titles for
 * the first two positions. Each page it creates gets the owner's departure airport at that moment
 * and is appended to the owner's fragments list.
 */
package app.discover.deals;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.Deals;

public class DealsPagerAdapter extends FragmentPagerAdapter {

    public final DiscoverDealsFragment owner;

    public DealsPagerAdapter(DiscoverDealsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return Deals.Category.values() == null ? 0 : Deals.Category.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return DiscoverDealsFragment.getTopDealsActivity(owner).
                    getString(R.string.category_top_deal);
            case 1: return DiscoverDealsFragment.getWeekendActivity(owner).
                    getString(R.string.label_weekend_flight_deals);
            default: return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps a position past the last category back to the start; with two
        // categories, position 2 maps to values()[0].
        Deals.Category category = Deals.Category.values()[position % getCount()];
        DealsFragment fragment = DealsFragment.newInstance(
                DiscoverDealsFragment.getDepartureAirport(owner), category);
        // DealsPageChangeListener and getFragmentAt look pages up by index in this list, so the
        // order of getItem calls decides which index each page gets.
        DiscoverDealsFragment.getFragments(owner).add(fragment);

        return fragment;
    }
}

/*
 * On each page selection, makes sure the owner's list of deal pages holds both pages, then passes
 * the owner's current departure airport to the selected page and refreshes its list. The list is
 * filled only in DealsPagerAdapter.getItem, which FragmentPagerAdapter calls only when it creates
 * a new page fragment rather than reusing one it finds in the fragment manager.
 */
package app.discover.deals;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class DealsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final DiscoverDealsFragment owner;

    public DealsPageChangeListener(DiscoverDealsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        if (DiscoverDealsFragment.getFragments(owner).size() < 2) {
            // Array is not properly populated, insert missing fragments.
            DiscoverDealsFragment.getFirstPageActivity(owner)
                    .getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                    R.id.deals_pager + ":0");
            DiscoverDealsFragment.getSecondPageActivity(owner)
                    .getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                    R.id.deals_pager + ":1");

            // The short-list case is reported to monitoring as an exception before the list is
            // rebuilt.
            NewRelicHelper.Companion.recordException(new Exception("DiscoverDealException"));

            // instantiateItem returns the page already held for positions 0 and 1 or creates it
            // through getItem, which also appends to the list; clearing after both calls leaves
            // exactly page 0 then page 1.
            DealsFragment odden = (DealsFragment) DiscoverDealsFragment.getPagerAdapter(owner).instantiateItem(
                    DiscoverDealsFragment.getPager(owner), 0);
            DealsFragment even = (DealsFragment) DiscoverDealsFragment.getPagerAdapter(owner).instantiateItem(
                    DiscoverDealsFragment.getPager(owner), 1);

            DiscoverDealsFragment.getFragments(owner).clear();
            DiscoverDealsFragment.getFragments(owner).add(odden);
            DiscoverDealsFragment.getFragments(owner).add(even);
        }

        // position indexes the list directly, so list order has to match page order.
        DealsFragment fragment = DiscoverDealsFragment.getFragments(owner).get(position);

        fragment.updateAirport(DiscoverDealsFragment.getDepartureAirport(owner));
        fragment.refreshAdapter();
    }
}

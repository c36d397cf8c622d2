/*
 * Hosts the deal pages in a tabbed ViewPager and keeps the departure airport they share. onCreate
 * loads the stored airport, then onCreateView builds the pager through setupPager, and
 * DealsPagerAdapter creates each DealsFragment and appends it to the fragments list. That list is
 * the shared state: DealsPageChangeListener and onAirportSelected look pages up in it by position
 * and pass the current airport to the selected page. The static accessors give those helper
 * classes the activity, pager, adapter and list.
 */
package app.discover.deals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.base.BaseFragment;
import app.discover.departure.ChangeAirportFragment;

import java.util.ArrayList;

public class DiscoverDealsFragment extends BaseFragment implements ChangeAirportFragment.AirportSelectionListener {

    public DepartureAirport departureAirport;
    /**
     * Holds pages in page-position order; filled by DealsPagerAdapter.getItem and rebuilt by
     * DealsPageChangeListener when it holds fewer than two.
     */
    public ArrayList<DealsFragment> fragments = new ArrayList<>();

    public TabLayout tabLayout;
    public ViewPager pager;

    public FragmentPagerAdapter pagerAdapter;

    public static DepartureAirport getDepartureAirport(DiscoverDealsFragment fragment) {
        return fragment.departureAirport;
    }

    public static ArrayList<DealsFragment> getFragments(DiscoverDealsFragment fragment) {
        return fragment.fragments;
    }

    public static BaseActivity getTopDealsActivity(DiscoverDealsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getWeekendActivity(DiscoverDealsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getFirstPageActivity(DiscoverDealsFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getSecondPageActivity(DiscoverDealsFragment fragment) {
        return fragment.activity;
    }

    public static ViewPager getPager(DiscoverDealsFragment fragment) {
        return fragment.pager;
    }

    public static FragmentPagerAdapter getPagerAdapter(DiscoverDealsFragment fragment) {
        return fragment.pagerAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored airport is loaded only when none is set, so an airport already assigned to
        // this instance is kept.
        if (departureAirport == null) {
            departureAirport = DepartureAirport.load(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_discover_deals, container, false);

        pager = (ViewPager) root.findViewById(R.id.deals_pager);
        tabLayout = (TabLayout) root.findViewById(R.id.deals_pager_tabs);

        setupPager();

        return root;
    }

    public final void setupPager() {
        tabLayout.newTab().setText(R.string.category_top_deal);
        tabLayout.newTab().setText(R.string.label_weekend_flight_deals);

        // With the child fragment manager, the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new DealsPagerAdapter(this, getChildFragmentManager());

        pager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the tab text comes from
        // DealsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(pager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Passes the current departure airport to each page as it is selected.
        pager.addOnPageChangeListener(new DealsPageChangeListener(this));
    }

    @Override
    public void onAirportSelected(DepartureAirport airport) {
        departureAirport = airport;
        // Only the visible page is updated now; another page receives the stored airport when
        // DealsPageChangeListener runs on its selection.
        DealsFragment current = getFragmentAt(pager.getCurrentItem());
        if (current != null) {
            current.updateAirport(airport);
        }
    }

    /**
     * index must be below the list size, so the page at that position must already have been
     * added.
     */
    public final DealsFragment getFragmentAt(int index) {
        return fragments.get(index);
    }

    @Override
    public void updateActionBar() {
        activity.setupActionBar();
        activity.resetActionBar();

        activity.hideActionBarTitleContainer();
        activity.setTitle(R.string.label_flight_deals);
    }

    /**
     * Targets DiscoverHomeActivity, or the class a BaseActivity context resolves for it, and puts
     * this fragment's class name in the "fragment_name" extra.
     */
    public static Intent createIntent(Context context) {
        Class targetClass = (context instanceof BaseActivity) ?
                ((BaseActivity) context).resolveTabClass(DiscoverHomeActivity.class) :
                DiscoverHomeActivity.class;
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("fragment_name", DiscoverDealsFragment.class.getName());
        return intent;
    }
}

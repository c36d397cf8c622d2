/*
 * Supplies the two tabs of the help screen: HelpFragment at index 0 titled "Help Topics", and
 * RequestListFragment at index 1 titled "Tickets". Both fragments are created once in the
 * constructor and kept in a list. getItem and getFragmentAt return entries from that list by
 * index.
 */
package app.help.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;
import app.help.HelpFragment;
import app.help.RequestListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class HelpPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkParameterIsNotNull(object, "object");
        // Delegates to the default, which reports positions as unchanged, so the pager keeps the
        // existing fragments.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so the instance from the list is what gets attached.
        Object fragment = this.fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(fragment, "fragmentList[position]");
        return (Fragment) fragment;
    }

    /**
     * Returns the same list entry as getItem, but typed as BaseFragment for callers that need it.
     */
    public final BaseFragment getFragmentAt(int position) {
        Object fragment = this.fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(fragment, "fragmentList[position]");
        return (BaseFragment) fragment;
    }

    @Override
    public int getCount() {
        // Must match the two fragments added in the constructor; raising it without adding a
        // fragment makes getItem fail on the missing index.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Any index other than 0 gets "Tickets"; with a count of 2 that is only index 1.
        return i == 0 ? "Help Topics" : "Tickets";
    }

    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        // Adding order fixes the tab positions that getPageTitle assumes.
        this.fragments.add(new HelpFragment());
        this.fragments.add(new RequestListFragment());
    }
}

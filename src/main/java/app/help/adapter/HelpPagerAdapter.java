package app.help.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;
import app.help.HelpFragment;
import app.help.RequestListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Pager with exactly two pages: help topics first, then tickets.
 */
public final class HelpPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getItemPosition(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "object");
        return super.getItemPosition(obj);
    }

    @Override
    public Fragment getItem(int i) {
        Object obj = this.fragments.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "fragmentList[position]");
        return (Fragment) obj;
    }

    public final BaseFragment getFragmentAt(int i) {
        Object obj = this.fragments.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "fragmentList[position]");
        return (BaseFragment) obj;
    }

    @Override
    public int getCount() {
        // Must match the two fragments added in the constructor; raising it without adding a
        // fragment makes getItem fail on the missing index.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Any position other than 0 is titled as the tickets page.
        return i == 0 ? "Help Topics" : "Tickets";
    }

    public HelpPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        // Order matters: index 0 is the topics page and index 1 the request list, matching the
        // titles.
        this.fragments.add(new HelpFragment());
        this.fragments.add(new RequestListFragment());
    }
}

package app.help.adapter;

import androidx.fragment.app.Fragment;

import b.m.a.l_2;
import b.m.a.w;

import app.base.SeltedexFragment;
import app.help.HelpFragment;
import app.help.RequestListFragment;

import j.e.b.i_2;

import java.util.ArrayList;

/**
 * Pager with exactly two pages: help topics first, then tickets.
 */
public final class HelpPagerAdapter extends w {
    public ArrayList<SeltedexFragment> fragments = new ArrayList<>();

    @Override
    public int a(Object obj) {
        i_2.b(obj, "object");
        return super.a(obj);
    }

    @Override
    public Fragment c(int i) {
        Object obj = this.fragments.get(i);
        i_2.a(obj, "fragmentList[position]");
        return (Fragment) obj;
    }

    public final SeltedexFragment getFragmentAt(int i) {
        Object obj = this.fragments.get(i);
        i_2.a(obj, "fragmentList[position]");
        return (SeltedexFragment) obj;
    }

    @Override
    public int a() {
        // Must match the two fragments added in the constructor; raising it without adding a
        // fragment makes c fail on the missing index.
        return 2;
    }

    @Override
    public CharSequence a(int i) {
        // Any position other than 0 is titled as the tickets page.
        return i == 0 ? "Help Topics" : "Tickets";
    }

    public HelpPagerAdapter(l_2 fragmentManager) {
        super(fragmentManager);
        i_2.b(fragmentManager, "fragmentManager");
        // Order matters: index 0 is the topics page and index 1 the request list, matching the
        // titles.
        this.fragments.add(new HelpFragment());
        this.fragments.add(new RequestListFragment());
    }
}

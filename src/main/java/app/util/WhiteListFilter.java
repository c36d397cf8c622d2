/*
 * Base for filters built on a set of allowed strings: subclasses supply passes, and an empty set
 * marks the filter inactive through isActiveFilter.
 */
package app.util;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class WhiteListFilter<T> implements ItemPredicate<T> {
    public final Set<String> whiteList;

    public void clear() {
        whiteList.clear();
    }

    public void add(String item) {
        whiteList.add(item);
    }

    public void remove(String item) {
        whiteList.remove(item);
    }

    public boolean isActiveFilter() {
        return whiteList.size() > 0;
    }

    public WhiteListFilter() {
        whiteList = new HashSet<String>();
    }

    public WhiteListFilter(Set<String> whiteList) {
        // Keeps the given set itself, not a copy, so add, remove and clear also change the
        // caller's set.
        this.whiteList = whiteList;
    }

    public WhiteListFilter(Parcel source) {
        // Restores the set from a string array in the parcel; the HashSet drops duplicates and
        // order.
        this.whiteList = new HashSet<String>(Arrays.asList(source.createStringArray()));
    }
}

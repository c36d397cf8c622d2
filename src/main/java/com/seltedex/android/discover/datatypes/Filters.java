/*
 * Extends BasicFilters with a price filter over Destination lists, a second start/end date pair,
 * and enabled, pending, visible and changed flags. Several accessors store into inherited fields
 * under other names: reference and base dates use the inherited startDate and endDate, stop counts
 * use maxNights and minNights, and direct-only uses flexible. Each getter must therefore be paired
 * with its own setter. Parceling writes the BasicFilters part first, then the price filter,
 * enabled, both second dates and pending, and the Parcel constructor reads them back in that
 * order.
 */
package com.seltedex.android.discover.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.model.FiltersCreator;
import app.util.ItemPredicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Filters extends BasicFilters implements Parcelable, Comparable<Filters> {

    public boolean enabled;

    public DestinationPriceFilter priceFilter;

    public boolean pending;

    public boolean visible;

    public boolean changed;

    public Calendar startDate2;
    public Calendar endDate2;

    /**
     * New filters start enabled with a fresh DestinationPriceFilter, which setMaxPrice and
     * getMaxPrice rely on because they call it without a null check.
     */
    public Filters() {
        enabled = true;
        priceFilter = new DestinationPriceFilter();
    }

    /**
     * Deep-copies the price filter and both Calendar fields through clone, so editing the copy's
     * dates leaves the source untouched; the inherited part is copied by the BasicFilters copy
     * constructor.
     */
    public Filters(Filters other) {
        super(other);
        priceFilter = other.priceFilter != null ? other.priceFilter.clone() : null;
        startDate2 = other.startDate2 != null ? (Calendar) other.startDate2.clone() : null;
        endDate2 = other.endDate2 != null ? (Calendar) other.endDate2.clone() : null;
        changed = other.changed;
        pending = other.pending;
        visible = other.visible;
        enabled = other.enabled;
    }

    /**
     * Returns null for null input and the same list instance when there is no price filter;
     * otherwise it returns a new list of the destinations the price filter passes.
     */
    public List<Destination> filterDestinations(final List<Destination> allDests) {
        if (allDests == null) {
            return null;
        }
        return priceFilter != null ? filterByPredicate(priceFilter, allDests) : allDests;
    }

    public static List<Destination> filterByPredicate(final ItemPredicate<Destination> filter,
        final List<Destination> toFilter)
    {
        // Keeps input order: for destinations A, B and C where only B fails, the result is [A, C].
        final List<Destination> filtered = new ArrayList<Destination>();
        List<Destination> items = toFilter;
        for (final Destination d : items) {
            if (filter.passes(d)) {
                filtered.add(d);
            }
        }
        return filtered;
    }

    public void setReferenceDate(Calendar startDate) {
        super.startDate = startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate2 = startDate;
    }

    /**
     * Min stops are stored in the inherited maxNights, and getMinStops reads that same field back.
     */
    public void setMinStops(int minStops) {
        maxNights = minStops;
    }

    /**
     * Max stops likewise live in the inherited minNights, read back by getMaxStops.
     */
    public void setMaxStops(int maxStops) {
        minNights = maxStops;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate2 = endDate;
    }

    public void setDirectOnly(boolean directOnly) {
        flexible = directOnly;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setMaxPrice(double max) {
        priceFilter.setMaxPrice(max);
    }

    public void setBaseDate(Calendar baseDate) {
        super.endDate = baseDate;
    }

    @Override
    public boolean equals(Object anyOther) {
        boolean equals = false;
        if (anyOther instanceof Filters) {
            final Filters other = (Filters) anyOther;
            // Each nullable field matches when both references are the same, including both null,
            // or when the left value's equals accepts the right one.
            equals = super.equals(anyOther)
                && ((startDate2 == other.startDate2)
                    || (startDate2 != null && startDate2.equals(other.startDate2)))
                && ((endDate2 == other.endDate2)
                    || (endDate2 != null && endDate2.equals(other.endDate2)))
                && changed == other.changed
                && pending == other.pending
                && visible == other.visible
                && enabled == other.enabled
                && ((priceFilter == other.priceFilter)
                    || (priceFilter != null && priceFilter.equals(other.priceFilter)));
        }
        return equals;
    }

    public Calendar getBaseDate() {
        return super.endDate;
    }

    public Calendar getReferenceDate() {
        return super.startDate;
    }

    public Calendar getStartDate() {
        return startDate2;
    }

    public Calendar getEndDate() {
        return endDate2;
    }

    public double getMaxPrice() {
        return priceFilter.getMaxPrice();
    }

    public boolean isDirectOnly() {
        return super.flexible;
    }

    public int getMinStops() {
        return super.maxNights;
    }

    public int getMaxStops() {
        return super.minNights;
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isChanged() {
        return this.changed;
    }

    /* For Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The base fields go first so that the Parcel constructor can hand the same parcel to
        // BasicFilters before reading the fields of this class.
        super.writeToParcel(out, flags);
        out.writeParcelable(priceFilter, flags);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeSerializable(startDate2);
        out.writeSerializable(endDate2);
        out.writeByte((byte) (pending ? 1 : 0));
    }

    public static final Parcelable.Creator<Filters> CREATOR = new FiltersCreator();

    public Filters(final Parcel parcel) {
        super(parcel);
        this.priceFilter = parcel.readParcelable(DestinationPriceFilter.class.getClassLoader());
        this.enabled = parcel.readByte() != 0;
        this.startDate2 = (Calendar) parcel.readSerializable();
        this.endDate2 = (Calendar) parcel.readSerializable();
        this.pending = parcel.readByte() != 0;
    }

    @Override
    public int compareTo(Filters other) {
        // Returns 0 only when both the BasicFilters comparison and the full equals succeed, and 1
        // otherwise, so it distinguishes equal from unequal and never yields a negative ordering.
        return !super.equals(other) || !equals(other) ? 1 : 0;
    }
}

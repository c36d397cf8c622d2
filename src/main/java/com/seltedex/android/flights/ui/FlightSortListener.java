/*
 * A getter and setter pair through which a sort control reads and updates the owner's current
 * FlightSort.
 */
package com.seltedex.android.flights.ui;

import com.seltedex.android.flights.data.sorts.FlightSort;

/**
 * Holds the flight sort that a FlightSortCheckGroup shows and changes.
 */
public interface FlightSortListener {
    FlightSort getSort();

    void setSort(FlightSort sort);
}

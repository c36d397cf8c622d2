/*
 * Shows one month of fares as a month-and-year header above a grid fed by FareCalendarAdapter. The
 * constructor inflates the layout and creates the adapter. updateMonth then reuses that adapter,
 * swapping its month and refreshing the header, cells and grid height, while setSelection passes
 * the selected day to the adapter. The grid switches to a taller height when the month needs six
 * week rows.
 */
package com.seltedex.android.discover.views.city;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;

import app.discover.adapter.FareCalendarAdapter;
import app.discover.fares.FareDayPair;
import app.util.AppDateFormats;

import java.util.Calendar;

/**
 * Displays a month of fares as a calendar grid below a month header.
 */
public class FareCalendarView extends LinearLayout {
    public FareCalendarAdapter adapter;
    public GridView calendarGrid;
    public View rootView;
    public final int weekRowCount = 6;

    public FareCalendarView(Context context, FareCalendarMonth month) {
        super(context);
        initViews(context, month);
    }

    public final void initViews(Context context, FareCalendarMonth month) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the layout is attached to this view and inflate returns this, so
        // rootView is the view itself.
        rootView = layoutInflater.inflate(R.layout.discover_calendar_view, this);
        calendarGrid = (GridView)rootView.findViewById(R.id.calendar_grid);
        updateHeader(month);
        adapter = new FareCalendarAdapter(context, month);
        calendarGrid.setAdapter(adapter);
        // This runs after the adapter is set because the height depends on the adapter's week
        // count.
        updateGridHeight();
   }

    public void updateMonth(FareCalendarMonth month) {
        if (adapter == null)
            initViews(getContext(), month);
        else {
            updateHeader(month);
            adapter.setMonth(month);
            adapter.notifyDataSetChanged();
            updateGridHeight();
        }
    }

    public final void updateGridHeight() {
        if (calendarGrid == null || adapter == null)
            return;

        Resources resources = calendarGrid.getContext().getResources();

        int defaultHeight = resources.getDimensionPixelSize(R.dimen.discoverCalendarHeight);
        // For example, a month spanning 5 week rows gets discoverCalendarHeight, while one
        // spanning 6 gets discoverCalendarExtendedHeight. The existing layout parameter object is
        // changed in place.
        int height = adapter.getWeekCount() < weekRowCount ?
            defaultHeight :
            resources.getDimensionPixelSize(R.dimen.discoverCalendarExtendedHeight);

        calendarGrid.getLayoutParams().height = height;
    }

    public final String formatDate(Calendar calendar) {
        return AppDateFormats.monthYear.format(calendar.getTime());
    }

    public void updateHeader(FareCalendarMonth month) {
        TextView header = (TextView)rootView.findViewById(R.id.calendar_date_header);
        header.setText(formatDate(month.getCalendar()));
    }

    public void setSelection(FareDayPair selection) {
        if (adapter != null) {
            // If the adapter has not been created yet, the selection is dropped rather than
            // stored.
            adapter.setData(selection);
            adapter.notifyDataSetChanged();
        }
    }
}

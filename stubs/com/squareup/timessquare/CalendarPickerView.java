/**
 * Stand-in for the app's fork of times-square's CalendarPickerView (the fork's own view is not in
 * the tree, only its id helpers in app/calendar2; it replaces the served 1.6.5 class of the same
 * name). A scrolling list of months, today through a year ahead, each a grid of days. It keeps the
 * picked dates for CalendarFragment (one date, or a start and end with a null start while only the
 * end is picked), reports each pick back to the fragment, marks extra dates, and shows the lowest
 * fare of a day from the fare index {@link #h} when one is loaded.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.calendar2.MonthDescriptor;
import app.calendar2.SetSelectionTask;
import app.discover.fares.FareCalendarIndex;

import com.seltedex.android.R;
import com.seltedex.android.ui.CalendarFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE,
        MULTIPLE,
        RANGE
    }

    /** Fares per day for the route, set by the picker activity once loaded; null without a route. */
    public FareCalendarIndex h;

    private CalendarFragment calendarFragment;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private final List<Calendar> selectedDates = new ArrayList<>();
    private final List<Calendar> markedDates = new ArrayList<>();
    private final List<MonthDescriptor> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Calendar minDate;
    private Calendar maxDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
        b();
    }

    public void setCalendarFragment(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    public List<Calendar> getSelectedDates() {
        return selectedDates;
    }

    /** Clears the picked dates. */
    public void a() {
        selectedDates.clear();
        adapter.notifyDataSetChanged();
    }

    /** Starts a setup: the months from today through a year ahead; the returned setup applies the rest. */
    public e_2 b() {
        minDate = dayOf(Calendar.getInstance());
        maxDate = dayOf(Calendar.getInstance());
        maxDate.add(Calendar.YEAR, 1);
        months.clear();
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat label = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        while (!month.after(maxDate)) {
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), month.getTime(),
                label.format(month.getTime())));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new e_2();
    }

    /** Scrolls to the month of the end date, or of the start while there is no end. */
    public void c() {
        scrollToDate(selectedDates.size() > 1 && selectedDates.get(1) != null ? selectedDates.get(1) : firstSelected());
    }

    /** Scrolls to the month of the start date. */
    public void d() {
        scrollToDate(firstSelected());
    }

    /** Redraws the days, after new fares or a tab change. */
    public void e() {
        adapter.notifyDataSetChanged();
    }

    /** The setup of one pass of {@link #b()}. */
    public final class e_2 {

        public e_2 a(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        /**
         * The picked dates, start then end; a null end is dropped, and a null start is kept only
         * before an end.
         */
        public e_2 b(List<Date> dates) {
            // Dates are kept as given, including a null start and dates outside today through a
            // year ahead, whereas times-square's own view throws IllegalArgumentException for a
            // null or out-of-range selected date.
            selectedDates.clear();
            for (Date date : dates) {
                selectedDates.add(date != null ? dayOf(date) : null);
            }
            while (!selectedDates.isEmpty() && selectedDates.get(selectedDates.size() - 1) == null) {
                selectedDates.remove(selectedDates.size() - 1);
            }
            return this;
        }

        /** Extra dates shown as already taken (the other legs of a multi-city search). */
        public e_2 a(List<Calendar> dates) {
            markedDates.clear();
            if (dates != null) {
                for (Calendar date : dates) {
                    if (date != null) markedDates.add(dayOf(date.getTime()));
                }
            }
            return this;
        }

        /** Shows the setup and scrolls to the start date. */
        public void a() {
            adapter.notifyDataSetChanged();
            d();
        }
    }

    public void onDayClicked(Calendar day) {
        CalendarFragment.TabSelectionType tab = calendarFragment != null ? calendarFragment.getSelectedTab() : null;
        // MULTIPLE is handled like SINGLE here and keeps one date, whereas times-square's MULTIPLE
        // mode keeps every picked date and unpicks a date that is clicked again.
        if (selectionMode != SelectionMode.RANGE) {
            selectedDates.clear();
            selectedDates.add(day);
        } else if (tab == CalendarFragment.TabSelectionType.END_DATE_TAB) {
            Calendar start = firstSelected();
            if (selectedDates.isEmpty()) {
                selectedDates.add(null);
                selectedDates.add(day);
            } else if (start != null && day.before(start)) {
                // An end before the start starts the range over from that day.
                selectedDates.clear();
                selectedDates.add(day);
                tab = CalendarFragment.TabSelectionType.START_DATE_TAB;
            } else if (selectedDates.size() == 1) {
                selectedDates.add(day);
            } else {
                selectedDates.set(1, day);
            }
        } else {
            Calendar end = selectedDates.size() > 1 ? selectedDates.get(1) : null;
            selectedDates.clear();
            selectedDates.add(day);
            if (end != null && !day.after(end)) {
                selectedDates.add(end);
            }
        }
        adapter.notifyDataSetChanged();
        if (calendarFragment != null) {
            calendarFragment.updateTabDate(day.getTime(), tab, false, false);
            calendarFragment.updateSummary();
            if (selectionMode == SelectionMode.SINGLE) {
                // A single-date picker has no done button: the pick is the answer.
                calendarFragment.submitSelection();
            }
        }
    }

    private Calendar firstSelected() {
        for (Calendar date : selectedDates) {
            if (date != null) return date;
        }
        return null;
    }

    private void scrollToDate(Calendar date) {
        if (date == null || months.isEmpty()) return;
        MonthDescriptor first = months.get(0);
        int index = (date.get(Calendar.YEAR) - first.getYear()) * 12 + date.get(Calendar.MONTH) - first.getMonth();
        if (index >= 0 && index < months.size()) {
            post(new SetSelectionTask(this, index));
        }
    }

    private static Calendar dayOf(Calendar calendar) {
        return dayOf(calendar.getTime());
    }

    private static Calendar dayOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
            && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The lowest fare of a day: of a round trip back that day once a start is picked, else of leaving that day. */
    private String fareOf(Calendar day) {
        if (h == null || h.months == null) return null;
        Calendar start = firstSelected();
        String range = selectionMode == SelectionMode.RANGE && start != null && !sameDay(start, day) && !day.before(start)
            ? h.getRoundTripPrice(start, day) : h.getMonthPriceRange(day);
        if (range == null) return null;
        String min = range.split(",")[0].trim();
        if (min.equals(String.valueOf(Integer.MAX_VALUE))) return null;
        return (h.currency != null && h.currency.symbol != null ? h.currency.symbol : "") + min;
    }

    private final class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public MonthDescriptor getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            MonthDescriptor month = getItem(position);

            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            monthView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));

            TextView title = new TextView(context);
            title.setText(month.getLabel());
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(context.getResources().getColor(R.color.primaryText));
            title.setPadding(0, 0, 0, (int) (8 * density));
            monthView.addView(title);

            Calendar day = Calendar.getInstance();
            day.setTime(month.getDate());
            day = dayOf(day);
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DATE, -offset);
            Calendar today = dayOf(Calendar.getInstance());
            Calendar start = firstSelected();
            Calendar end = selectedDates.size() > 1 ? selectedDates.get(1) : null;

            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                boolean anyInMonth = false;
                for (int weekday = 0; weekday < 7; weekday++) {
                    final Calendar cellDay = dayOf(day);
                    TextView cell = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
                    cell.setLayoutParams(params);
                    cell.setGravity(Gravity.CENTER);
                    boolean inMonth = cellDay.get(Calendar.MONTH) == month.getMonth();
                    if (inMonth) {
                        anyInMonth = true;
                        String fare = fareOf(cellDay);
                        cell.setText(fare == null ? String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH))
                            : cellDay.get(Calendar.DAY_OF_MONTH) + "\n" + fare);
                        boolean selectable = !cellDay.before(minDate) && !cellDay.after(maxDate);
                        boolean picked = sameDay(cellDay, start) || sameDay(cellDay, end);
                        boolean inRange = start != null && end != null && cellDay.after(start) && cellDay.before(end);
                        int text = R.color.primaryText;
                        if (picked) {
                            cell.setBackgroundColor(context.getResources().getColor(R.color.hipBlue));
                            text = R.color.white;
                        } else if (inRange) {
                            cell.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
                        } else if (markedDates.contains(cellDay)) {
                            cell.setBackgroundColor(context.getResources().getColor(R.color.listDivider));
                        }
                        if (!selectable) text = R.color.disabledGray;
                        cell.setTextColor(context.getResources().getColor(text));
                        if (sameDay(cellDay, today)) cell.setTypeface(Typeface.DEFAULT_BOLD);
                        if (selectable) {
                            cell.setOnClickListener(new DayClickListener(cellDay));
                        }
                    }
                    row.addView(cell);
                    day.add(Calendar.DATE, 1);
                }
                if (anyInMonth) monthView.addView(row);
            }
            return monthView;
        }
    }

    private final class DayClickListener implements View.OnClickListener {
        private final Calendar day;

        DayClickListener(Calendar day) {
            this.day = day;
        }

        @Override
        public void onClick(View view) {
            onDayClicked(day);
        }
    }
}

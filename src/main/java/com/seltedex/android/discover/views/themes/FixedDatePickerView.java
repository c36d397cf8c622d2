/*
 * Shows a depart tab and a return tab for choosing fixed dates. setDates fills each tab from a
 * Calendar. setDatesWithListener does the same, then attaches start and end click listeners that
 * report to a TabSelectionListener. A null date shows the choose-a-day label instead of the date
 * details.
 */
package com.seltedex.android.discover.views.themes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.util.CalendarUtils;

import app.discover.themes.filters.EndDateClickListener;
import app.discover.themes.filters.StartDateClickListener;

import java.util.Calendar;

public class FixedDatePickerView extends FrameLayout {

    public FixedDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TabSelectionListener {
        void onTabSelected(CalendarFragment.TabSelectionType selectionType);
    }

    public void setDates(Calendar depDate, Calendar retDate) {
        View departView = findViewById(R.id.depart_date_tab);
        View returnView = findViewById(R.id.return_date_tab);
        // Each tab is bound separately, so one date can be set while the other is null.
        bindDateTab(departView, depDate);
        bindDateTab(returnView, retDate);
    }

    public void setDatesWithListener(Calendar depDate, Calendar retDate, TabSelectionListener selectionListener) {
        setDates(depDate, retDate);
        // Click listeners go on the depart_tab and return_tab layouts, whose ids differ from the
        // views that setDates binds.
        LinearLayout departDateView = (LinearLayout) findViewById(R.id.depart_tab);
        LinearLayout returnDateView = (LinearLayout) findViewById(R.id.return_tab);
        departDateView.setOnClickListener(new StartDateClickListener(this, departDateView, selectionListener));
        returnDateView.setOnClickListener(new EndDateClickListener(this, returnDateView, selectionListener));
    }

    public void bindDateTab(View tab, Calendar date) {
        View dateInfoView = tab.findViewById(R.id.date_info_view);
        View chooseDateLabel = tab.findViewById(R.id.choose_day_label);
        if (date == null) {
            chooseDateLabel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the date details' space in the layout.
            dateInfoView.setVisibility(View.INVISIBLE);
        } else {
            TextView monthTV = (TextView) dateInfoView.findViewById(R.id.month);
            TextView dayOfMonthTV = (TextView) dateInfoView.findViewById(R.id.day_of_month);
            TextView dayOfWeekTV = (TextView) dateInfoView.findViewById(R.id.day_of_week);

            // Month name, day of week and day of month all come from the same date through
            // CalendarUtils.
            String monthTxt = CalendarUtils.getMonthName(date);
            String dayOfWeekTxt = CalendarUtils.getDayOfWeek(date);
            String dayOfMonthTxt = CalendarUtils.getDayOfMonth(date);

            monthTV.setText(monthTxt);
            dayOfMonthTV.setText(dayOfMonthTxt);
            dayOfWeekTV.setText(dayOfWeekTxt);

            chooseDateLabel.setVisibility(View.INVISIBLE);
            dateInfoView.setVisibility(View.VISIBLE);
        }
    }
}

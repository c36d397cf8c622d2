/*
 * Click handler for a date picker's start-date tab: it moves focus to the given layout, then tells
 * the tab listener that the start-date tab was chosen.
 */
package app.discover.themes.filters;

import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.discover.views.themes.FixedDatePickerView;
import com.seltedex.android.ui.CalendarFragment;

public class StartDateClickListener implements View.OnClickListener {

    public final FixedDatePickerView view;
    public final LinearLayout layout;
    public final FixedDatePickerView.TabSelectionListener listener;

    public StartDateClickListener(FixedDatePickerView view, LinearLayout layout, FixedDatePickerView.TabSelectionListener listener) {
        this.view = view;
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Focus is requested before the listener call, so the listener runs after focus has moved;
        // the stored picker view is not used here.
        layout.requestFocus();
        listener.onTabSelected(CalendarFragment.TabSelectionType.START_DATE_TAB);
    }
}

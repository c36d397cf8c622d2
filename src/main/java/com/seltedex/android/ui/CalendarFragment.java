/*
 * Runs a date-picking screen built around a CalendarPickerView. A CalendarConfig handed in through
 * setFareSearch decides single or range selection, tab labels and starting dates, and initViews
 * then fills the two date tabs, sets the picker's bounds and wires the done button. applyStartTab
 * and applyEndTab keep tab focus in selectedTab, and updateTabDate writes a picked date into the
 * month label of the focused tab. updateSummary asks the picker's fare index for a price string
 * and shows, hides or animates the fare card from it. submitSelection returns the chosen dates to
 * the hosting activity as intent extras and finishes it. Most methods read fareSearch, activity
 * and calendarView, so onCreate, onCreateView and setFareSearch must have run first.
 */
package com.seltedex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.util.CalendarUtils;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import app.base.CalendarDateClickListener;
import app.base.CalendarEndDateClickListener;
import app.base.CalendarPickerDisplayRunnable;
import app.base.CalendarPickerRefreshRunnable;
import app.base.CalendarResetClickListener;
import app.base.CalendarTabSelectRunnable;
import f.e.a.A.confetti.ConfettiAnimator;
import app.calendar.CalendarConfig;
import app.discover.fares.FareCalendarIndex;
import app.util.AppDateFormats;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment {

    /**
     * Screen configuration set by setFareSearch and read by nearly every method, so it must be
     * non-null before the views are initialised.
     */
    public CalendarConfig             fareSearch;
    /**
     * Host activity cached in onCreate; many lookups go through its findViewById rather than
     * through the fragment's own view.
     */
    public Activity                   activity;
    public CalendarPickerView         calendarView;
    public View                       doneButton;
    public View                       buttonContainer;
    public CardView                   fareRangeCard;
    public TextView                   fareLabel;
    public TextView                   noDestinationText;
    /**
     * Tab that currently has focus, written only by applyStartTab and applyEndTab; null until one
     * of them runs.
     */
    public TabSelectionType           selectedTab;
    /**
     * Guards the cheap-fare celebration in checkFareAndAnimate, which clears it; nothing in this
     * class sets it back to true, so within this class the zoom, confetti and vibration run at
     * most once per fragment instance.
     */
    public boolean                    canAnimate = true;

    public enum TabSelectionType {
        START_DATE_TAB,
        END_DATE_TAB;
    }

    public CalendarFragment() { }

    /**
     * Picks the price text from how many dates are selected and which are null: two non-null dates
     * give a round-trip price, one non-null date gives a month range, and two entries whose first
     * is null give the day range of the second. A string goes to checkFareAndAnimate; no string
     * with one null entry shows the card, and any other no-string case hides it. Without a fare
     * index showFareCard runs, which sets the card GONE when both titles are non-empty.
     */
    public void updateSummary() {
        if (getFareCalculator() != null) {
            String summary = null;
            int selectedDatesSize = calendarView.getSelectedDates().size();

            if (selectedDatesSize > 1 && calendarView.getSelectedDates().get(0) != null && calendarView.getSelectedDates().get(1) != null) {
                summary = getFareCalculator().getRoundTripPrice(calendarView.getSelectedDates().get(0), calendarView.getSelectedDates().get(1));
            } else if (selectedDatesSize == 1 && calendarView.getSelectedDates().get(0) != null) {
                summary = getFareCalculator().getMonthPriceRange(calendarView.getSelectedDates().get(0));
            } else if (selectedDatesSize == 2 && calendarView.getSelectedDates().get(1) != null) {
                summary = getFareCalculator().getDayPriceRange(calendarView.getSelectedDates().get(1));
            }

            if (summary != null) {
                checkFareAndAnimate(summary);
            } else if (selectedDatesSize == 1 && calendarView.getSelectedDates().get(0) == null) {
                showFareCard();
            } else {
                hideFareCard();
            }

        } else {
            showFareCard();
        }
    }

    public final void setupCalendarFromState(View rootView) {
        // Passes the first two configured start dates as the range bounds, using null for any
        // missing entry, so an empty list yields two null bounds.
        List<Calendar> selectedDates = fareSearch.getStartDates();

        // set data for calendar
        setupCalendarRange(
            selectedDates.isEmpty() ? null : selectedDates.get(0),
            selectedDates.size() > 1 ? selectedDates.get(1) : null,
            fareSearch.getSelectionMode(),
            fareSearch.getEndDates()
            );
    }

    public final void setTabLabels(View rootView) {
        // Each tab layout holds its own date_label, so the lookup goes through the tab view first
        // to reach the right label.
        TextView firstTabText = (TextView) rootView.findViewById(R.id.cal_first_date_tab).findViewById(R.id.date_label);
        TextView secondTabText = (TextView) rootView.findViewById(R.id.cal_second_date_tab).findViewById(R.id.date_label);

        firstTabText.setText(fareSearch.getLabelFor(TabSelectionType.START_DATE_TAB));
        secondTabText.setText(fareSearch.getLabelFor(TabSelectionType.END_DATE_TAB));
    }

    public final void refreshTabs(View viewToRefresh) {
        setTabLabels(viewToRefresh);
        setupFirstTab(viewToRefresh);
        setupSecondTab(viewToRefresh);
        // Runs last because it clears both month labels and writes them again from the bounds and
        // the config, so the calendar state decides what the tabs show.
        setupCalendarFromState(viewToRefresh);
    }

    public final void setupDoneButton(View rootView) {
        doneButton = rootView.findViewById(R.id.done_button);
        buttonContainer = rootView.findViewById(R.id.button_container);
        // In single-date mode the whole button row is hidden, but the listener is still attached
        // and the enabled state still computed.
        if (fareSearch.getSelectionMode() == SelectionMode.SINGLE) {
            buttonContainer.setVisibility(View.GONE);
        }
        doneButton.setOnClickListener(new CalendarResetClickListener(this));
        updateDoneButton();
    }

    public final void setupFirstTab(View rootView) {
        View viewToRefresh = rootView.findViewById(R.id.cal_first_date_tab);

        // Remove title bar
        if (fareSearch.getSelectionMode() == SelectionMode.SINGLE) {
            ((LinearLayout) rootView.findViewById(R.id.calendar_banner)).setVisibility(View.GONE);
            fareRangeCard.setVisibility(View.INVISIBLE);
            return;
        }

        viewToRefresh.setVisibility(View.VISIBLE);
        setMonthLabel(viewToRefresh, fareSearch.getStartDates().get(0));
        viewToRefresh.setOnClickListener(new CalendarDateClickListener(this, rootView));
    }

    public final void setupSecondTab(View rootView) {
        View viewToRefresh = rootView.findViewById(R.id.cal_second_date_tab);

        // Range mode needs at least two configured start dates, because the second tab reads index
        // 1 of the start dates.
        if (fareSearch.getSelectionMode() == SelectionMode.SINGLE) {
            viewToRefresh.setVisibility(View.GONE);
            return;
        }

        viewToRefresh.setVisibility(View.VISIBLE);
        setMonthLabel(viewToRefresh, fareSearch.getStartDates().get(1));
        viewToRefresh.setOnClickListener(new CalendarEndDateClickListener(this, rootView));
    }

    public void initViews(View view) {
        // Set calendar date label, cal pick tabs, done button
        if (view == null) return;

        refreshTabs(view);
        setupDoneButton(view);

        TabSelectionType tabSelectionType = fareSearch.getTabSelectionType();
        revealTab(tabSelectionType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because updateTabDate, setupCalendarRange, clearTabBackgrounds and others
        // reach views through the activity.
        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        calendarView = (CalendarPickerView) view.findViewById(R.id.calendar_view);
        noDestinationText = (TextView) view.findViewById(R.id.no_destination_selected);
        fareRangeCard = (CardView) view.findViewById(R.id.fare_range_card);
        fareLabel = (TextView) view.findViewById(R.id.fare_label);
        calendarView.setCalendarFragment(this);
        return view;
    }

    public void setFareSearch(CalendarConfig fareSearch) {
        // The config is stored before initViews because initViews and everything it calls read
        // fareSearch; the card is shown only once a view exists, since showFareCard touches views
        // bound in onCreateView.
        this.fareSearch = fareSearch;
        initViews(getView());
        if (getView() != null) showFareCard();
    }

    public void revealTab(TabSelectionType tabSelectionType) {
        final View calView = getView();
        final TabSelectionType tabTypeToShow = tabSelectionType;

        // The scroll runnable from scrollToTab and the tab-select runnable are both posted to the
        // fragment's root view, so they run later on the UI thread in that order; getView must be
        // non-null here.
        scrollToTab(tabSelectionType);
        calView.post(new CalendarTabSelectRunnable(this, tabTypeToShow, calView));
    }

    public void updateTabDate(final Date date, TabSelectionType clickedTab, boolean shouldClearTabs, boolean isReset) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout firstTab = (LinearLayout) rootView.findViewById(R.id.cal_first_date_tab);
        LinearLayout secondTab = (LinearLayout) rootView.findViewById(R.id.cal_second_date_tab);
        Calendar parsedCal = Calendar.getInstance();
        parsedCal.setTime(date);

        if (shouldClearTabs) {
            clearTabBackgrounds();
        }

        // A stored selectedTab of START_DATE_TAB takes precedence over clickedTab, so START focus
        // with an END click still writes the first tab. After a start date with exactly one date
        // selected, focus moves to the end tab; after an end date with a null first entry, focus
        // returns to the start tab; isReset suppresses both moves, and the done button is
        // refreshed last to match the new selection.
        if (selectedTab == TabSelectionType.START_DATE_TAB || clickedTab == TabSelectionType.START_DATE_TAB) {
            setMonthLabel(firstTab, parsedCal);
            if (!isReset && calendarView.getSelectedDates().size() == 1) applyEndTab(rootView, null);
        } else if (selectedTab == TabSelectionType.END_DATE_TAB || clickedTab == TabSelectionType.END_DATE_TAB) {
            setMonthLabel(secondTab, parsedCal);
            if (calendarView.getSelectedDates().get(0) == null && !isReset) applyStartTab(rootView, null);
        }

        updateDoneButton();
    }

    public void setupCalendarRange(Calendar start, Calendar end, SelectionMode selectionMode, List<Calendar> endDates) {
        LinearLayout firstTab = (LinearLayout) activity.findViewById(R.id.cal_first_date_tab);
        LinearLayout secondTab = (LinearLayout) activity.findViewById(R.id.cal_second_date_tab);
        // Bounds keep start at index 0 and end at index 1, either possibly null, and are then
        // handed to the picker together with the mode and end dates.
        List<Date> bounds = new ArrayList<>();

        bounds.add(start != null ? start.getTime() : null);
        bounds.add(end != null ? end.getTime() : null);

        // select calendar dates and setup limits

        CalendarPickerView cpv = (CalendarPickerView) activity.findViewById(R.id.calendar_view);
        // If either bound lies before today, the range is rebuilt from today to tomorrow. The
        // call then returns without applying the original bounds. Calendar.after with a null
        // argument returns false, so a null bound does not trigger this.
        if (CalendarUtils.today().after(start) || CalendarUtils.today().after(end)) {
            setupCalendarRange(CalendarUtils.today(), CalendarUtils.tomorrow(), selectionMode, endDates);
            return;
        }
        CalendarPickerView.e_2 cale = cpv.b();
        cale.a(selectionMode);
        cale.b(bounds);
        cale.a(endDates);
        cale.a();

        // set up cal pick
        clearTabBackgrounds();
        // Only the first tab label comes from start; setupSecondTab rewrites the second from the
        // config's second start date, not from end.
        setMonthLabel(firstTab, start);

        setupSecondTab(getView());
    }

    public final void checkFareAndAnimate(String fare) {
        // Treats the text before the first comma as an integer price and calls the fare cheap when
        // it is at most the index's selected value: for "120, 340" with selected 150, 120 <= 150
        // is cheap. A first token that is not an integer makes Integer.valueOf throw
        // NumberFormatException. The card is hidden first and shown again only for a cheap fare,
        // so a higher fare leaves it hidden.
        String[] splitStr = fare.split(",");

        hideFareCard();
        boolean isCheapFare = Integer.valueOf(splitStr[0].trim()) <= getFareCalculator().selected;

        if (isCheapFare) {
            showTabs(fareLabel);
        }

        // set confetti and vibrate animation
        if (isCheapFare && calendarView.getSelectedDates().size() == 1 && canAnimate) {
            // The celebration needs a cheap fare, exactly one selected date and canAnimate still
            // set; clearing the flag first stops it from repeating.
            canAnimate = false;
            Animation anim = AnimationUtils.loadAnimation(
                this.getContext(),
                R.anim.button_zoom_in_out);
            fareRangeCard.startAnimation(anim);
            playConfettiAnimation();
            Vibrator vibrate = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 100 milliseconds.
            vibrate.vibrate(100);
        }
    }

    public final void playConfettiAnimation() {
        int blue = getResources().getColor(R.color.hipBlue);
        int gold = getResources().getColor(R.color.hipGold);
        int green = getResources().getColor(R.color.hipGreen);
        int red = getResources().getColor(R.color.hipRed);
        // Uses four theme colors, 20 particles and a duration of 200, and passes half the display
        // width, the height divided by 1.3 and the full width to the animator: a 1080 by 1920
        // display gives 540, 1476 and 1080.
        int[] colors = new int[]{blue, gold, green, red};
        ConfettiAnimator confettiAnimator = new ConfettiAnimator();
        confettiAnimator.setParticleCount(20);
        confettiAnimator.setDuration(200);
        Point point = new Point();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getSize(point);
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.animation_container);
        confettiAnimator.setup(viewGroup, point.x / 2, (int) (point.y / 1.3), colors, point.x);
        confettiAnimator.start();
    }


    public void resetCalendar() {
        // clear view and state
        if (calendarView == null) calendarView = (CalendarPickerView) getView().findViewById(R.id.calendar_view);
        calendarView.a();
        updateDoneButton();

        clearTabBackgrounds();

        applyStartTab(getView(), null);
        showFareCard();
    }

    public FareCalendarIndex getFareCalculator() {
        // Callers treat null as no fare data: updateSummary falls back to showFareCard, and
        // showFareCard then sets the card GONE.
        return calendarView.h;
    }

    public TabSelectionType getSelectedTab() {
        return selectedTab;
    }

    public final void applyStartTab(View rootView, TabSelectionType clickedTab) {
        LinearLayout firstTab = (LinearLayout)  rootView.findViewById(R.id.cal_first_date_tab);
        LinearLayout secondTab = (LinearLayout) rootView.findViewById(R.id.cal_second_date_tab);
        if (activity != null) firstTab.setBackground(activity.getDrawable(R.drawable.calendar_tab_bottom_blue));
        // When two dates are already selected, picking the start tab resets the calendar, which
        // re-enters this method through resetCalendar; the clear button then takes the unselected
        // color, which setClearButtonColor also makes unclickable.
        if (calendarView.getSelectedDates().size() == 2) {
            resetCalendar();
            setClearButtonColor(R.color.whiteMaterialUnselectedTabColor);
        }
        secondTab.setBackground(null);
        selectedTab = TabSelectionType.START_DATE_TAB;
        calendarView.e();
    }

    public void scrollToTab(TabSelectionType clickedTab) {
        CalendarPickerView calView = (CalendarPickerView) getView().findViewById(R.id.calendar_view);
        // Only START_DATE_TAB posts the display runnable; END_DATE_TAB and null both post the
        // refresh runnable.
        if (clickedTab == TabSelectionType.START_DATE_TAB) {
            getView().post(new CalendarPickerDisplayRunnable(this, calView));
        } else {
            getView().post(new CalendarPickerRefreshRunnable(this, calView));
        }
    }

    public final void applyEndTab(View rootView, TabSelectionType clickedTab) {
        // The end tab can take focus only once a first date exists: with no selection or a null
        // first entry the user gets a toast and focus goes to the start tab instead.
        if (calendarView.getSelectedDates().size() > 0 && calendarView.getSelectedDates().get(0) == null) {
            Toast.makeText(getContext(), "Select Departing Date", Toast.LENGTH_SHORT).show();
            applyStartTab(rootView, null);
            return;
        } else if (calendarView.getSelectedDates().size() <= 0) {
            Toast.makeText(getContext(), "Select Departing Date", Toast.LENGTH_SHORT).show();
            applyStartTab(rootView, null);
            return;
        }

        LinearLayout firstTab = (LinearLayout)  rootView.findViewById(R.id.cal_first_date_tab);
        LinearLayout secondTab = (LinearLayout) rootView.findViewById(R.id.cal_second_date_tab);
        if (activity != null) secondTab.setBackground(activity.getDrawable(R.drawable.calendar_tab_bottom_blue));
        firstTab.setBackground(null);
        selectedTab = TabSelectionType.END_DATE_TAB;
        calendarView.e();
    }

    public void setClearButtonColor(int color) {
        // toggle clickability and color of the clear button
        if (activity == null) return;
        TextView clearButton = (TextView) activity.findViewById(R.id.clear_calendar);
        // Only R.color.white makes the button clickable; any other color leaves it visible but not
        // clickable, so the color doubles as the enabled state.
        if (color == R.color.white) {
            clearButton.setClickable(true);
        } else {
            clearButton.setClickable(false);
        }
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setTextColor(getResources().getColor(color));
    }

    public final void showTabs(View fareLabels) {
        fareRangeCard.setVisibility(View.VISIBLE);
        fareLabels.setVisibility(View.VISIBLE);
    }

    public final void clearTabBackgrounds() {
        // Empties the month text of both tabs; a tab missing from the activity is skipped by
        // clearMonthLabel.
        LinearLayout firstTab = (LinearLayout) activity.findViewById(R.id.cal_first_date_tab);
        LinearLayout secondTab = (LinearLayout) activity.findViewById(R.id.cal_second_date_tab);
        clearMonthLabel(firstTab);
        clearMonthLabel(secondTab);
    }

    public final void setMonthLabel(View calTab, Calendar monthDate) {
        // A null tab throws NullPointerException from checkNotNull, while a null date clears the
        // label instead of formatting it.
        Preconditions.checkNotNull(calTab);

        if (monthDate == null) {
            clearMonthLabel(calTab);
            return;
        }
        TextView text = (TextView) calTab.findViewById(R.id.month);
        text.setText(AppDateFormats.weekdayMonthDayShort.format(monthDate.getTimeInMillis()));
    }

    public final void clearMonthLabel(View calTab) {
        if (calTab == null) return;
        ((TextView) calTab.findViewById(R.id.month)).setText("");
    }

    public void updateDoneButton() {
        if (doneButton == null) return;

        // Enables the button only when the selection size matches the mode, one date in single
        // mode and two otherwise, so a range with a single date stays disabled; returns early
        // before setupDoneButton has bound the button.
        int requiredDates = fareSearch.getSelectionMode() == SelectionMode.SINGLE ? 1 : 2;
        boolean shouldEnable = !calendarView.getSelectedDates().isEmpty() && calendarView.getSelectedDates().size() == requiredDates;
        doneButton.setEnabled(shouldEnable);
    }

    public void submitSelection() {
        if (calendarView == null) calendarView = (CalendarPickerView) getView().findViewById(R.id.calendar_view);

        // Outside range mode and with a non-empty start label, two equal non-null dates are
        // rejected: the label is toasted and the activity stays open. Otherwise up to two dates go
        // into the result intent, together with getMaxDays under the segment-index key, and the
        // activity finishes with RESULT_OK.
        if (!fareSearch.isRangeSelection() && !Strings.isNullOrEmpty(fareSearch.getStartLabel())) {
            if (calendarView.getSelectedDates().size() > 1 && calendarView.getSelectedDates().get(0) != null && (calendarView.getSelectedDates().get(0).equals(calendarView.getSelectedDates().get(1)))) {
                Toast.makeText(activity, fareSearch.getStartLabel(), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent();
        List<Calendar> dates = calendarView.getSelectedDates();
        if (!dates.isEmpty()) {
            intent.putExtra("extra_first_date", dates.get(0));
        }
        if (dates.size() > 1) {
            intent.putExtra("extra_second_date", dates.get(1));
        }
        intent.putExtra("extra_segment_index", fareSearch.getMaxDays());

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void hideNoDestination() {
        noDestinationText.setVisibility(View.GONE);
    }

    public void hideFareCard() {
        // Clears any zoom animation left by checkFareAndAnimate before hiding the card and its
        // label.
        fareRangeCard.clearAnimation();
        fareRangeCard.setVisibility(View.GONE);
        fareLabel.setVisibility(View.GONE);
    }

    public void showFareCard() {
        // Does nothing while either title is null. Otherwise it reserves 280 pixels of bottom
        // padding on the picker, shows the card and hides the no-destination text, then narrows:
        // an empty title hides the fare label and shows the no-destination text, a missing fare
        // index hides the card, and a single null selection hides the card and its label.
        if (fareSearch.getStartTitle() == null || fareSearch.getEndTitle() == null) return;
        calendarView.setPadding(0, 0, 0, 280);
        fareRangeCard.setVisibility(View.VISIBLE);
        hideNoDestination();

        if (fareSearch.getStartTitle().isEmpty() || fareSearch.getEndTitle().isEmpty()) {
            fareLabel.setVisibility(View.INVISIBLE);
            noDestinationText.setVisibility(View.VISIBLE);
        } else if (getFareCalculator() == null) {
            fareRangeCard.setVisibility(View.GONE);
        } else if (calendarView.getSelectedDates().size() == 1 && calendarView.getSelectedDates().get(0) == null) {
            hideFareCard();
        }
    }

}

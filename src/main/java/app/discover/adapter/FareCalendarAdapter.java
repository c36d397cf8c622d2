/*
 * Lays out one month of fares as a grid: seven weekday header cells, then one cell per entry in
 * the month's day list. Each day cell shows its day number and a price. Until setData supplies a
 * departure day, the price comes from the month's own fare data. After that it comes from the
 * per-date results map, and backgrounds mark departure, return and the days between. getView
 * points the shared background fields at the current cell's views before styleDayAndGetFare runs,
 * so the two must run in that order.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.datatypes.fares.FareResult;
import com.seltedex.android.util.CalendarUtils;

import app.discover.fares.FareDayPair;

import app.discover.model.TopBottomPair;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FareCalendarAdapter extends BaseAdapter {

    /**
     * Departure-relative fares keyed by day, replaced wholesale by setData; a day with no entry
     * gets the Double.MAX_VALUE no-fare value in getCachedFare.
     */
    public Map<Calendar, FareResult> mFareResults = new HashMap<>();
    public Context mContext;
    public FareCalendarMonth mMonth;
    public FareCalendarDay mDepartureDay;
    public FareCalendarDay mReturnDay;
    public int mSelectedPosition = -1;
    /**
     * These five background views belong to whichever day cell getView is binding right now;
     * getView reassigns them before every styling pass, so they mean nothing outside that call.
     */
    public View mDepartureNoReturnBackground;
    public View mDepartureReturnSelectedBackground;
    public View mIntermediateDayBackground;
    public View mDepartureReturnSameDayBackground;
    public View mReturnDayBackground;

    public FareCalendarAdapter(Context c, FareCalendarMonth m) {
        mContext = c;
        mMonth = m;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * A cell is enabled only when it has a real positive price; headers get Double.MAX_VALUE from
     * getDayPrice and so are disabled, as are days priced 0.
     */
    @Override
    public boolean isEnabled(int position) {

        final double price = getDayPrice(position);

        return price < Double.MAX_VALUE && price > 0d;
    }

    /**
     * Positions below 7 are headers and return null; position 7 maps to the first entry of the
     * month's day list, position 12 to the sixth.
     */
    @Override
    public FareCalendarDay getItem(int position) {
        final int index = position - 7;
        if (index < 0) {
            return null;
        }
        return mMonth.getDays().get(index);
    }

    /**
     * Maps a 1-based position through the weekday offset: with an offset of 3, position 1 reads
     * day-list index 3.
     */
    public FareCalendarDay getDayAt(int position) {
        final int index = position - 1 + getFirstDayOffset();
        return mMonth.getDays().get(index);
    }

    /**
     * Calendar numbers Sunday as 1 and Saturday as 7, so this yields 0 to 6, matching the header
     * order that starts with "S" at position 0.
     */
    public int getFirstDayOffset() {
        return mMonth.getCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types, header and day, so the list only hands back a recycled view inflated from the
     * same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    // the first seven positions hold the weekday headers
    public final boolean isHeaderPosition(int position) {
        return position >= 0 && position < 7;
    }

    /**
     * Unknown positions fall through to "Sa", so any value outside 0 to 5 gets the Saturday label.
     */
    public final String getHeaderLabel(int position) {
        switch (position) {
            case 0:
                return "S";
            case 1:
                return "M";
            case 2:
                return "T";
            case 3:
                return "W";
            case 4:
                return "Th";
            case 5:
                return "F";
            case 6:
            default:
                return "Sa";
        }
    }

    /**
     * Number of calendar weeks the month spans, or 0 when no month is set.
     */
    public int getWeekCount() {
        if (mMonth == null) {
            return 0;
        }
        return mMonth.getCalendar().getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Days in the month, 28 to 31, or 0 when no month is set.
     */
    public int getDayCount() {
        if (mMonth == null) {
            return 0;
        }
        return mMonth.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The fare is cast to int before formatting, so 129.99 is shown as 129.
     */
    public final String formatFare(double p) {
        return mMonth.getCurrency().format((int) p);
    }

    /**
     * Seven header cells plus one per day: a 30-entry day list gives 37 positions, and a missing
     * month or day list gives 0.
     */
    @Override
    public int getCount() {
        return mMonth != null && mMonth.getDays() != null
                ? mMonth.getDays().size() + 7
                : 0;
    }

    /**
     * Returns Double.MAX_VALUE when there is no fare, which isEnabled and getView both treat as no
     * price.
     */
    public double getDayPrice(int position) {
        final int index = position - 7;
        if (index < 0) {
            return Double.MAX_VALUE;
        }
        FareResult result = null;
        // A positive start day means the month carries a day range. The cheapest fare inside that
        // range is used, and only when the day has any fares at all. Otherwise the day's overall
        // cheapest fare is used.
        if (this.mMonth.getStartDay() > 0) {
            if (mMonth.getDays().get(index).getFares().size() > 0) {
                result =
                        mMonth.getDays().get(index).minFareInRange(mMonth.getStartDay(), mMonth.getEndDay());
            }
        } else {
            result = mMonth.getDays().get(index).getCheapestFare();
        }
        // A selected month reports the nonstop fare, an unselected one the lowest fare of any
        // kind.
        return result != null
                ? mMonth.isSelected() ? result.getNonstopFare() : result.getLowestFare()
                : Double.MAX_VALUE;
    }

    /**
     * Unlike getDayPrice, this reads the setData results map keyed by Calendar, so it hits only
     * when the given day equals the key stored in the map; header positions return
     * Double.MAX_VALUE.
     */
    public final double getCachedFare(int position, Calendar day) {
        final int index = position - 7;
        if (index < 0) {
            return Double.MAX_VALUE;
        } else {
            return mFareResults.get(day) != null ?
                    mMonth.isSelected() ? mFareResults.get(day).getNonstopFare() :
                            mFareResults.get(day).getLowestFare() : Double.MAX_VALUE;
        }
    }

    /**
     * Precondition: mDepartureDay is non-null and the background fields belong to the cell being
     * bound. Every background is hidden first, so days before departure show none.
     */
    public final double styleDayAndGetFare(Calendar cal, int pos) {

        // The fare comes from the setData map, not from the month data, because this runs only
        // once a departure day is set.
        final double fare = getCachedFare(pos, cal);
        boolean hasReturn = mReturnDay != null;

        final Date current = cal.getTime();
        final Date dateStart = mDepartureDay.getDate();
        final Date dateReturn = hasReturn ? mReturnDay.getDate() : null;

        // Every background starts hidden because the view may be recycled from a day styled for
        // another role.
        mDepartureNoReturnBackground.setVisibility(View.GONE);
        mDepartureReturnSelectedBackground.setVisibility(View.GONE);
        mReturnDayBackground.setVisibility(View.GONE);
        mDepartureReturnSameDayBackground.setVisibility(View.GONE);
        mIntermediateDayBackground.setVisibility(View.GONE);

        // Date comparison is to the millisecond, so a day matches departure or return only if its
        // time of day matches too; days before departure keep no background.
        if (current.compareTo(dateStart) >= 0) {

            //if start date...
            if (current.compareTo(dateStart) == 0) {
                // A departure day with a distinct return gets the paired style; with no return, or
                // a return on the same day, it gets the no-return style.
                if (hasReturn && !dateStart.equals(dateReturn)) {
                    mDepartureNoReturnBackground.setVisibility(View.GONE);
                    mDepartureReturnSelectedBackground.setVisibility(View.VISIBLE);
                } else {
                    mDepartureNoReturnBackground.setVisibility(View.VISIBLE);
                    mDepartureReturnSelectedBackground.setVisibility(View.GONE);
                }
            }

            //if return date...
            if (hasReturn) {
                // A day that is both departure and return shows the same-day background instead of
                // the return one.
                if (current.compareTo(dateReturn) == 0) {
                    mReturnDayBackground.setVisibility(View.VISIBLE);
                    if (current.compareTo(dateStart) == 0) {
                        mDepartureReturnSameDayBackground.setVisibility(View.VISIBLE);
                        mReturnDayBackground.setVisibility(View.GONE);
                    } else {
                        mDepartureReturnSameDayBackground.setVisibility(View.GONE);
                        mReturnDayBackground.setVisibility(View.VISIBLE);
                    }
                } else {
                    mReturnDayBackground.setVisibility(View.GONE);
                    mDepartureReturnSameDayBackground.setVisibility(View.GONE);
                }

                // Only days strictly between departure and return get the intermediate background:
                // departure on the 3rd and return on the 7th marks the 4th to 6th.
                if (current.compareTo(dateStart) > 0 && current.compareTo(dateReturn) < 0) {
                    mIntermediateDayBackground.setVisibility(View.VISIBLE);
                } else {
                    mIntermediateDayBackground.setVisibility(View.GONE);
                }
            }
        }
        return fare;
    }

    /**
     * Binds either a weekday label or a day cell. For day cells, the background fields are taken
     * from this view first, because styleDayAndGetFare and the no-departure branch both change
     * them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Headers and days use different layouts; the declared view types keep convertView matched
        // to the layout of its position.
        final int layout = isHeaderPosition(position)
                ? R.layout.discover_calendar_header_view
                : R.layout.discover_calendar_day_view;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }

        if (isHeaderPosition(position)) {
            ((TextView) convertView.findViewById(R.id.header)).setText(getHeaderLabel(position));
        } else {
            double fare;
            // Rebinding these on every call points the shared fields at this cell's views, so the
            // styling further down acts on the right cell.
            mDepartureNoReturnBackground = convertView.findViewById(R.id.departure_date_no_return);
            mDepartureReturnSelectedBackground =
                    convertView.findViewById(R.id.departure_date_return_selected);
            mIntermediateDayBackground = convertView.findViewById(R.id.intermediate_day_background);
            mReturnDayBackground = convertView.findViewById(R.id.return_date);
            mDepartureReturnSameDayBackground =
                    convertView.findViewById(R.id.return_date_same_day);

            // Position is at least 7 here, so getItem returns a day-list entry, not the header
            // null.
            final Calendar dayCal = CalendarUtils.toCalendar(this.getItem(position).getDate());
            final int day = dayCal.get(Calendar.DAY_OF_MONTH);
            final int month = dayCal.get(Calendar.MONTH);
            final int year = dayCal.get(Calendar.YEAR);

            final Calendar adapterMonthCal = mMonth.getCalendar();

            final TextView dayTextView = (TextView) convertView.findViewById(R.id.day);
            final TextView priceTextView = (TextView) convertView.findViewById(R.id.fare);

            final boolean isCurrentMonth = month == adapterMonthCal.get(Calendar.MONTH) && year == adapterMonthCal.get(Calendar.YEAR);
            final Calendar today = CalendarUtils.getToday();

            // Entries whose month or year differs from the adapter's month are collapsed, so only
            // this month's days appear.
            if (!isCurrentMonth) {
                //If the day is not showing for this month, then hide it.
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);

                //we want to style the current day differently
                if (day == today.get(Calendar.DAY_OF_MONTH) && month == today.get(Calendar.MONTH) && year == today.get(Calendar.YEAR)) {
                    // Bold is applied here only for today's date.
                    dayTextView.setTypeface(null, Typeface.BOLD);
                }

                dayTextView.setText(String.valueOf(dayCal.get(Calendar.DAY_OF_MONTH)));
                // With a departure day chosen, the cell shows trip-relative fares and range
                // styling; otherwise it shows the month's own price with every background hidden.
                if (mDepartureDay != null) {
                    fare = styleDayAndGetFare(dayCal, position);
                } else {
                    fare = getDayPrice(position);
                    //we haven't chosen a start date yet so make sure everything appears off
                    mDepartureReturnSelectedBackground.setVisibility(View.GONE);
                    mDepartureNoReturnBackground.setVisibility(View.GONE);
                    mReturnDayBackground.setVisibility(View.GONE);
                    mDepartureReturnSameDayBackground.setVisibility(View.GONE);
                    mIntermediateDayBackground.setVisibility(View.GONE);
                }
                //color the price green if it is within the lowest price range, gray otherwise
                int color;

                // A selected month compares against the alternate price band, matching the nonstop
                // fare that getDayPrice returns for it.
                final TopBottomPair<Double> minMax = mMonth.isSelected()
                        ? mMonth.getAlternatePrice(FareCalendarMonth.PriceCategory.FIRST)
                        : mMonth.getPrice(FareCalendarMonth.PriceCategory.FIRST);
                // The price is green when the fare is at or under the top of the first price band:
                // a band top of 150 makes 140 green and 160 gray. With no band, every price is
                // gray.
                final boolean isMin = minMax != null && fare <= minMax.getTop();

                if (isMin) {
                    color = R.color.hipGreen;
                    priceTextView.setTextColor(ContextCompat.getColor(mContext, color));
                } else {
                    color = R.color.disabledGray;
                    priceTextView.setTextColor(ContextCompat.getColor(mContext, color));
                }

                // Both Double.MAX_VALUE and 0 mean no usable fare, so the price is blanked and the
                // day number dimmed.
                if (fare == Double.MAX_VALUE || fare == 0d) {
                    priceTextView.setText("");
                    dayTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lighter_gray));
                } else {
                    //assuming we have a valid price then set that value
                    priceTextView.setText(formatFare(fare));
                    dayTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blueGray));
                }
            }
        }
        return convertView;
    }

    /**
     * Takes departure, return and per-date results from the pair and then refreshes, so every
     * visible cell is rebound against the new trip.
     */
    public void setData(FareDayPair pair) {
        mDepartureDay = pair.getOutbound();
        mFareResults = pair.getResultsByDate();
        mReturnDay = pair.getInbound();
        notifyDataSetChanged();
    }

    /**
     * Only swaps the month and does not call notifyDataSetChanged, so cells keep their old content
     * until the next refresh.
     */
    public void setMonth(FareCalendarMonth month) {
        mMonth = month;
    }
}

/*
 * Converts a fare calendar JSON response into FareCalendarData, including six month grids filled
 * with fare results. deserialize reads the members through the Gson context, then buildMonths
 * walks forward from the current month. For each month, getCalendarDates builds a 42-day
 * Sunday-first grid and buildDays fills every grid day with return-date slots. One ResultCursor is
 * shared across all months and days, so the results array is consumed once, front to back, and
 * must be ordered by departure date and then by return date for its entries to be matched.
 */
package app.discover.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.datatypes.fares.FareResult;
import com.seltedex.android.util.CalendarUtils;

import app.discover.fares.FareCalendarData;
import app.discover.model.TopBottomPair;
import app.util.AppDateFormats;
import app.util.ScreenUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FareCalendarDeserializer
		implements JsonDeserializer<FareCalendarData> {

	private static final int CALENDAR_DAYS_IN_WEEK = 7;
	/**
	 * Number of month grids built, starting with the current month at offset 0.
	 */
	private static final int CALENDAR_NUM_MONTHS = 6;

	@Override
	public FareCalendarData deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		JsonObject jsonObject = (JsonObject) json;
		String departureDate = jsonObject.get("departure_date").getAsString();
		Integer[] durations = (Integer[]) context
				.deserialize(jsonObject.get("durations"), Integer[].class);
		FareResult[] fares = (FareResult[]) context
				.deserialize(jsonObject.get("results"), FareResult[].class);
		// Gson needs the captured generic type to build the string-keyed map of TopBottomPair
		// values.
		Type type = new PriceBucketsTypeToken(this).getType();
		Map<String, TopBottomPair<Integer>> priceBuckets = (Map<String, TopBottomPair<Integer>>) context
				.deserialize(jsonObject.get("price_buckets"), type);
		String[] destinationAirports = (String[]) context
				.deserialize(jsonObject.get("destination_airports"), String[].class);

		Integer departureRangeDays = jsonObject.get("departure_range_days").getAsInt();

		Currency currency = (Currency) context
				.deserialize(jsonObject.get("currency"), Currency.class);
		String[] originAirports = (String[]) context
				.deserialize(jsonObject.get("origin_airports"), String[].class);

		// Stays empty when "results" is absent or null, so the returned data then carries no
		// months.
		List<FareCalendarMonth> months = new ArrayList<>();
		if (fares != null) {
			months = buildMonths(fares, currency);
		}

		return new FareCalendarData(departureDate, durations,  months,
				priceBuckets, destinationAirports, departureRangeDays, currency, originAirports);

	}

	/**
	 * Builds one FareCalendarMonth for each offset 0 to 5 from the current month, each over its
	 * own 42-day grid. The cursor created here is passed to every buildDays call, so results
	 * consumed for one month are not revisited by the next.
	 */
	public final List<FareCalendarMonth> buildMonths(FareResult[] fares, Currency currency) {
		ArrayList<FareCalendarMonth> months = new ArrayList<>(CALENDAR_NUM_MONTHS);
		ResultCursor resultsPointer = new ResultCursor(0);
		for (int j = 0; j < CALENDAR_NUM_MONTHS; j++) {
			Calendar month = getMonthCalendar(j);
			List<Date> day = getCalendarDates(month);

			List<FareCalendarDay> calendarDays = buildDays(day, fares, month, resultsPointer);
			FareCalendarMonth calendarMonth = new FareCalendarMonth(calendarDays,currency,null,month);
			months.add(calendarMonth);
		}
		return months;
	}

	/**
	 * Creates calendar day objects that can be displayed in the calendar view
	 *
	 * @param dateStrings    - dates of the calendar grid to display
	 * @param fares          - array of fare results
	 * @param month          - month to generate the calendar for
	 * @param resultsPointer - index of the next fare result to consume
	 * @return A list of {@link FareCalendarDay} objects associated with a given
	 * month
	 */
	public final List<FareCalendarDay> buildDays(List<Date> dateStrings,
			FareResult[] fares, Calendar month, ResultCursor resultsPointer) {
		List<FareCalendarDay> calendarDays = new ArrayList<>(dateStrings.size());
		for (int i = 0; i < dateStrings.size(); i++) {
			String departureDate = AppDateFormats.isoDate
					.format(dateStrings.get(i));
			Calendar compareReturnDate = CalendarUtils
					.toCalendar(dateStrings.get(i));
			// 17 caps the slots per departure day, and slot k stands for a return date k days
			// after the departure date.
			List<FareResult> dayFares = new ArrayList<>(17);

			// This is a local copy of the cursor. It is written back only when a result is
			// consumed, so a day with no matching result leaves the shared position unchanged.
			int pointer = resultsPointer.getValue();

			int resultsAdded = 0;

			// The first qualifying fare replaces these starting values. If none qualifies, they
			// pass unchanged into minDayFare and maxDayFare.
			double dayMaxLowestFare = Double.MIN_VALUE;
			double dayMaxNonStopFare = Double.MIN_VALUE;
			double dayMinLowestFare = Double.MAX_VALUE;
			double dayMinNonStopFare = Double.MAX_VALUE;

			// The loop runs while the next unconsumed result departs on this grid day, for at most
			// 17 slots. Example: one day's results with return offsets 0 and 2 give slot 0 from
			// the first result, slot 1 as a placeholder and slot 2 from the second result. The
			// loop then ends because the cursor points at a result for another departure date.
			while (pointer < fares.length
					&& resultsAdded < 17
					&& fares[pointer].getDepartureDate()
					.equals(departureDate)) {
				String isoDate2 = AppDateFormats.isoDate
						.format(compareReturnDate.getTime());
				FareResult day = null;
				double lowestFare = Double.MAX_VALUE;
				double nonstopFare = Double.MAX_VALUE;
				// A result is consumed only if its return date equals the slot's date and the grid
				// day lies in the month being built. Days that spill in from adjacent months get
				// only placeholders, and if the cursor's result departs on such a day,
				// placeholders are added until the 17-slot limit.
				if (isoDate2.equals(fares[pointer].getReturnDate())
						&& month.get(Calendar.MONTH) == CalendarUtils
						.toCalendar(dateStrings.get(i)).get(Calendar.MONTH)) {
					day = fares[pointer];
					// Fares are rounded up, so 99.2 becomes 100.
					lowestFare = Math.ceil(fares[pointer].getLowestFare());
					nonstopFare = Math.ceil(fares[pointer].getNonstopFare());
					pointer++;
					resultsPointer.setValue(pointer);
				}
				// The candidate return date moves forward one day per slot, whether or not a
				// result was consumed.
				compareReturnDate.add(Calendar.DAY_OF_MONTH, 1);

				// Placeholders keep Double.MAX_VALUE, which never lowers the minimum and is kept
				// out of the maximum by the != checks. Fares of zero or less are left out of the
				// minimum only.
				if (lowestFare > 0 && dayMinLowestFare > lowestFare) {
					dayMinLowestFare = lowestFare;
				}
				if (lowestFare != Double.MAX_VALUE && dayMaxLowestFare < lowestFare) {
					dayMaxLowestFare = lowestFare;
				}
				if (nonstopFare > 0 && dayMinNonStopFare > nonstopFare) {
					dayMinNonStopFare = nonstopFare;
				}
				if (nonstopFare != Double.MAX_VALUE && dayMaxNonStopFare < nonstopFare) {
					dayMaxNonStopFare = nonstopFare;
				}

				if (day != null) {
					dayFares.add(new FareResult(day.getNonstopFareProvider(),
							day.getDepartureDate(), lowestFare, nonstopFare,
							day.getLowestFareProvider(), day.getReturnDate()));
				} else {
					// Placeholder slot with Double.MAX_VALUE for both fares, which keeps slot
					// indexes aligned with return-date offsets.
					dayFares.add(new FareResult(lowestFare, nonstopFare));
				}
				resultsAdded++;

			}
			FareResult minDayFare = new FareResult(dayMinLowestFare,
					dayMinNonStopFare);
			FareResult maxDayFare = new FareResult(dayMaxLowestFare,
					dayMaxNonStopFare);
			calendarDays.add(new FareCalendarDay(dateStrings.get(i), dayFares,
					minDayFare, maxDayFare));
		}

		return calendarDays;
	}

	/**
	 * Returns the first day of the month that lies monthOffset months after the current one;
	 * offset 2 gives the 1st of the month two ahead. When Espresso is running, the month, day and
	 * year are overwritten with fixed values after the offset is added.
	 */
	public final Calendar getMonthCalendar(int monthOffset) {

		final Calendar month = CalendarUtils.getCurrentCalendar();
		month.add(Calendar.MONTH, monthOffset);
		if (ScreenUtils.isEspressoRunning()) {
			month.set(Calendar.MONTH, Calendar.OCTOBER);
			month.set(Calendar.DAY_OF_MONTH, 11);
			month.set(Calendar.YEAR, 2018);
		}
		// The day is set to 1 after the months are added, so the result does not depend on how add
		// clamps a late day such as the 31st.
		month.set(Calendar.DAY_OF_MONTH, 1);
		return month;
	}

	/**
	 * Returns 42 consecutive dates, starting on the Sunday on or before the given day. DAY_OF_WEEK
	 * counts from SUNDAY = 1, so if the 1st is a Wednesday (4) the grid starts three days earlier.
	 * The passed calendar is cloned and left unchanged.
	 */
	public static List<Date> getCalendarDates(Calendar month) {
		Calendar firstDayOfGrid = (Calendar) month.clone();
		List<Date> dates = new ArrayList<>();
		int index = firstDayOfGrid.get(Calendar.DAY_OF_WEEK);
		firstDayOfGrid.add(Calendar.DAY_OF_MONTH, -(index - Calendar.SUNDAY));
		while (dates.size() < CALENDAR_DAYS_IN_WEEK * 6) {
			dates.add(firstDayOfGrid.getTime());
			firstDayOfGrid.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/**
	 * Mutable position in the results array, shared by buildMonths and buildDays so that progress
	 * carries across days and months. As a non-static inner class, it needs an enclosing
	 * deserializer instance.
	 */
	public class ResultCursor {
		public int value;

		public ResultCursor(int value) {
			this.value = value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}

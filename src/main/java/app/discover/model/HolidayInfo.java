/*
 * Gson model for one holiday: its name, its date string and a recommended trip window, each read
 * from the JSON key named in the annotation.
 */
package app.discover.model;

import com.google.gson.annotations.SerializedName;

public class HolidayInfo {
	@SerializedName("recommended_trip_dates")
	public RecommendedTripDates recommendedTripDates;
	@SerializedName("date")
	public String date;
	@SerializedName("holiday_name")
	public String holidayName;

	public String getHolidayName() {
		return holidayName;
	}

	public RecommendedTripDates getRecommendedTripDates() {
		return recommendedTripDates;
	}

	public static class RecommendedTripDates {
		@SerializedName("from")
		public String startDate;
		@SerializedName("to")
		public String endDate;

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		/**
		 * Returns true only when both stored dates are non-null and equal the given strings
		 * exactly, so a null argument never matches.
		 */
		public boolean matches(String startDate, String endDate) {
			return getStartDate() != null && getStartDate().equals(startDate) && getEndDate() != null && getEndDate().equals(endDate);
		}
	}
}

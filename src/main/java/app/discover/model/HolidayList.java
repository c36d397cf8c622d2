/*
 * Gson model wrapping the "holidays" list. getHolidayCount returns 0 instead of failing when the
 * list is absent.
 */
package app.discover.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayList {

	@SerializedName("holidays")
	public List<HolidayInfo> holidays;

	public List<HolidayInfo> getHolidays() {
		return holidays;
	}

	public int getHolidayCount() {
		int count = 0;
		if (holidays != null) {
			return holidays.size();
		}
		return count;
	}
}

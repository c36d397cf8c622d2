/*
 * Groups the days of one month with a currency, a calendar and price tables keyed by category,
 * plus a selected flag and start and end days set after construction. getPrice and
 * getAlternatePrice turn a PriceCategory into its ordinal string to look up the matching
 * top/bottom price pair. Unlike the day and fare types, this class is not Parcelable.
 */
package com.seltedex.android.discover.datatypes.fares;

import com.seltedex.android.discover.datatypes.Currency;

import app.discover.model.TopBottomPair;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FareCalendarMonth {

    /**
     * Reordering these constants changes which price keys they read.
     */
    public enum PriceCategory {FIRST, SECOND, THIRD}

    public List<FareCalendarDay> days;
    public Currency currency;
    public Map<String, TopBottomPair<Double>> prices;
    public Map<String, TopBottomPair<Double>> alternatePrices;
    public Calendar calendar;
    /**
     * Both days stay 0 until their setters are called.
     */
    public int endDay;
    public int startDay;
    public boolean selected;
    
    public FareCalendarMonth(List<FareCalendarDay> days, Currency currency,
                             Map<String, TopBottomPair<Double>> prices, Calendar calendar) {
        this.days = days;
        this.currency = currency;
        this.prices = prices;
        this.calendar = calendar;
    }

    public List<FareCalendarDay> getDays() {
        return days;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Calendar getCalendar() {
    	return calendar;
    }
    
    public int getEndDay() {
    	return endDay;
    }

    public int getStartDay() {
    	return startDay;
    }


    public boolean isSelected() {
    	return selected;
    }

    public TopBottomPair<Double> getPrice(PriceCategory pc) {
        // For example, PriceCategory.SECOND looks up the key "1"; a category missing from the map
        // returns null.
        return prices.get(String.valueOf(pc.ordinal()));
    }

    public TopBottomPair<Double> getAlternatePrice(PriceCategory pc) {
        // The constructor does not set alternatePrices, so setAlternatePrices must run before this
        // call.
        return alternatePrices.get(String.valueOf(pc.ordinal()));
    }
    
    public void setPrices(Map<String, TopBottomPair<Double>> prices) {
    	this.prices = prices;
    }

    public void setAlternatePrices(Map<String, TopBottomPair<Double>> alternatePrices) {
    	this.alternatePrices = alternatePrices;
    }

    public void setSelected(boolean selected) {
    	this.selected = selected;
    }
    
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
}

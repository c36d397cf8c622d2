/*
 * Models one fare alert parsed from a server JSON object: the flight search, the alert price,
 * delivery flags and a date-keyed history of minimum prices. fromJson reads the search first and
 * rejects unsupported searches. It then turns each entry of "results" into a Calendar and a Price
 * in the search's currency, drops entries that step backwards within a day, and builds a map keyed
 * by epoch milliseconds. computePriceDrop compares the two latest entries of that map, and the
 * constructor stores everything in public final fields that the getters return.
 */
package com.seltedex.android.flights.farealerts.data;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.hotels.data.Price;

import app.util.AppDateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalneLix {

    public final String id;
    public final FlightSearch search;
    public final Price price;
    public final boolean needGraph;
    /**
     * Keyed by epoch milliseconds of each kept result's time; the constructor stores the reference
     * it is given as is.
     */
    public final Map<Long,Price> pricesByDate;
    /**
     * Latest minimum price minus the one before it, so a negative amount means the price fell; 0
     * when fewer than two results were kept.
     */
    public final Price priceDrop;
    public final DeliveryOptions delivery;
    public final boolean viaEmail;
    public final boolean viaPush;

    /**
     * Compares year and day of year as each Calendar reports them in its own time zone; the hour
     * is ignored, so 00:05 and 23:55 on the same date match.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2){
        return  (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) && (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR));
    }


    public DalneLix(final String id, final FlightSearch search, final DeliveryOptions delivery, final Price price, final Price priceDrop, final boolean needGraph, final HashMap<Long,Price> pricesByDate, final boolean viaEmail, final boolean viaPush){
        this.search     = search;
        this.delivery   = delivery;
        this.price      = price;
        this.needGraph  = needGraph;
        this.pricesByDate = pricesByDate;
        this.priceDrop  = priceDrop;
        this.id         = id;
        this.viaEmail   = viaEmail;
        this.viaPush    = viaPush;
    }
    
    public String getFormattedPrice() {
    	return price.getFormattedNoDecimal().toString(); 
    }
    
    public String getId() { return id; }

    public Price getPrice() { return price; }

    public Price getPriceDrop() {return priceDrop;}

    public FlightSearch getSearch() {return search;}
    
    public boolean isViaEmail() { return viaEmail; }

    public boolean isNeedGraph() {return needGraph;}
    
    public boolean isViaPush() { return viaPush; }

    public static DalneLix fromJson(final JSONObject json) throws InvalidSearchException, JSONException, ParseException {
        // Takes the alert id from the object's own "id" key; the two-argument form lets callers
        // supply the id separately.
        return fromJson(json.getString("id"),json);
    }
    
    public static DalneLix fromJson(final String id, final JSONObject json) throws InvalidSearchException, JSONException, ParseException {
        final JSONObject searchJson = json.getJSONObject("search");
        final FlightSearch search = FlightSearchUtils.fromJson(searchJson);

        // Multi-city searches, and searches that failed to parse (pending, no segments), are
        // rejected here, so any DalneLix built by this method holds a one-way or round-trip search.
        if (search.pending || search.getSearchKind() == FlightSearchUtils.SearchKind.MULTICITY)
            throw new InvalidSearchException();

        boolean viaEmail= json.getBoolean("via_email");
        boolean viaPush = json.getBoolean("via_push");
        DeliveryOptions delivery= new DeliveryOptions(viaEmail, viaPush);
        
        boolean needGraph = json.getBoolean("need_graph");

        // The currency comes from the search object, not the alert, and every Price built below
        // uses it.
        final String currencyCode = searchJson.getJSONObject("currency").getString("code");
        final Price price = new Price(json.getDouble("price"), currencyCode);
        final ArrayList<Calendar> listDates = new ArrayList<Calendar>();
            final ArrayList<Price> listPrices = new ArrayList<Price>();

            final JSONArray results = json.getJSONArray("results");
            for (int i=0, l=results.length(); i<l; i++) {

                final JSONObject result = results.getJSONObject(i);
                final Calendar date = Calendar.getInstance(Locale.US);
                date.setTime(AppDateFormats.isoDateTimeFormat.parseDateTime(result.getString("when")).toDate());

                final Calendar previousDate = listDates.size() > 0 ? listDates.get(listDates.size() -1) : null;

                final Price minPrice = new Price(result.getDouble("min_price"), currencyCode);

                // A result is dropped only when it falls on the same day as the last kept one and
                // strictly before it; e.g. last kept 10:00, then 09:00 that day is skipped but
                // 11:00 is kept. Only the last kept date is checked, so the order of results
                // matters.
                if ((previousDate == null) || (!isSameDay(previousDate,date) || !date.before(previousDate))) {
                	listDates.add(date);
                	listPrices.add(minPrice);
                 }
            }

            HashMap<Long,Price> dateAmountMap = new HashMap<Long,Price>();
            for(int i=0;i<listDates.size();i++){
                // Two kept results with the same instant share one key, and the later one's price
                // overwrites the earlier.
                dateAmountMap.put(listDates.get(i).getTimeInMillis(), listPrices.get(i));
            }

            double priceDrop = computePriceDrop(dateAmountMap);

            Price priceDropTmp = new Price(priceDrop,currencyCode);

        return new DalneLix(id,search,delivery,price, priceDropTmp,needGraph,dateAmountMap,viaEmail,viaPush);
    }
    
    /**
     * Sorts the keys ascending and subtracts the second-latest amount from the latest; e.g. {t1:
     * 120, t2: 100} gives 100 - 120 = -20. With zero or one entry it returns 0.0.
     */
    public static double computePriceDrop(HashMap<Long,Price> dateAmountMap){
        List<Long> listDates = new ArrayList<Long>(dateAmountMap.keySet());

        Collections.sort(listDates);

        if(dateAmountMap.size()>1){
            Long currentDate =  listDates.get(listDates.size()-1);
            Long previousDate = listDates.get(listDates.size()-2);

            if(dateAmountMap.containsKey(currentDate)){
                if(dateAmountMap.containsKey(previousDate)){
                    return dateAmountMap.get(currentDate).getAmount() -  dateAmountMap.get(previousDate).getAmount();
                }
            }
        }
        else{
            if(dateAmountMap.size()>0){
            }
        }

        return 0.0;
    }

    public Map<Long,Price> getPricesByDate(){
        return pricesByDate;
    }
    
    /**
     * Unchecked, as a subclass of IllegalArgumentException, so callers of fromJson are not forced
     * to catch it.
     */
    public static class InvalidSearchException extends IllegalArgumentException {
        public static final long serialVersionUID = -8821655635609531796L;
    }

    /**
     * Built from the same flags as viaEmail and viaPush but with mutable fields; changing it does
     * not change the DalneLix's own final flags.
     */
    public static class DeliveryOptions{
        public boolean viaEmail;
        public boolean viaPush;

        public DeliveryOptions(boolean viaEmail, boolean viaPush)
        {
            this.viaEmail=viaEmail;
            this.viaPush=viaPush;
        }


    }
}

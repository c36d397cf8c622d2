/*
 * Renders one flight segment as a header (optional 1-based segment number, departure date, and
 * first-origin to last-destination labels) followed by a vertical list of leg rows with a layover
 * row between consecutive legs. The constructor picks between a normal and an overnight layout;
 * setSegment or setSegmentAtIndex then binds the header and appends the leg rows.
 * setParentFragment must be called before binding, because leg and layover rows are inflated and
 * formatted through the parent fragment's activity. Clock times on each leg are shown in the
 * airport's own time zone, while durations are computed from absolute instants.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.FlightLeg;
import com.seltedex.android.flights.data.models.FlightSegment;
import com.seltedex.android.util.DateFormatter;
import com.seltedex.android.util.DurationFormatter;
import com.seltedex.android.util.TimeFormatUtil;
import com.seltedex.android.util.UnicodeText;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SegmentSummaryView extends LinearLayout {

    /**
     * Required before any leg or layover row is added; its activity supplies the inflater and the
     * layover string.
     */
    private Fragment parentFragment;
    
    public SegmentSummaryView(Context context, boolean addOvernightView) {
        this(context, null, addOvernightView);
    }
    
    public SegmentSummaryView(Context context, AttributeSet attrs, boolean addOvernightView) {
        super(context, attrs);
        // The layout is fixed at construction; every later findViewById looks in whichever of the
        // two layouts was inflated here.
        if (addOvernightView) {
            inflate(context, R.layout.view_flight_segment_summary_overnight, this);
        } else {
            inflate(context, R.layout.view_flight_segment_summary, this);
        }
    }
    
    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }
    
    public void setSegment(FlightSegment segment) {
        // -1 is the sentinel that hides the segment number.
        setSegmentAtIndex(segment, -1);
    }
    
    public void setSegmentAtIndex(FlightSegment segment, int index) {
        bindHeader(segment, index);
        bindLegs(segment);
    }
    
    private void bindHeader(FlightSegment segment, int index) {
        TextView segmentNumber = (TextView) findViewById(R.id.segment_number);
        TextView date = (TextView) findViewById(R.id.segment_date);
        TextView locations = (TextView) findViewById(R.id.segment_locations);
        TextView landsNextDayText = (TextView) findViewById(R.id.lands_next_day_text);
        
        // The segment must have at least one leg; with a single leg the same leg supplies both
        // ends of the route.
        FlightLeg startLeg = segment.getLegs().get(0);
        FlightLeg endLeg = Iterables.getLast(segment.getLegs());
        
        String dateString = DateFormatter.formatDate(startLeg.getDepartureTime().getTime());
        String startLabel = startLeg.getOrigin().getLabel();
        String endLabel = endLeg.getDestination().getLabel();
        Joiner joiner = Joiner.on(UnicodeText.format("\u2192"));
        String locationsString = joiner.join(startLabel, endLabel);
        applyNumberAndNextDay(index, segmentNumber, landsNextDayText);
        date.setText(dateString);
        locations.setText(locationsString);
    }
    
    private void applyNumberAndNextDay(int index, TextView segmentNumber, TextView landsNextDayText) {
    	// Both integer resources are passed straight to setMargins, so they act as pixel values.
    	int padding = getResources().getInteger(R.integer.lands_next_day_margin_left);
		int paddingTop = getResources().getInteger(R.integer.lands_next_day_margin_top);
        // The displayed number is 1-based, so index 0 shows "1".
        if (index != -1) {
            segmentNumber.setText(Integer.toString(index + 1));

            // The next-day text view is absent from some inflated layouts; when present it gets
            // zero height with weight 1, so its height comes from the weight share in its
            // LinearLayout parent, offset by the configured margins.
            if(landsNextDayText != null) {
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            			LinearLayout.LayoutParams.WRAP_CONTENT,
            			0, 1f);
            	params.setMargins(padding, paddingTop, 0, 0);
            	params.gravity = Gravity.LEFT;
            	landsNextDayText.setLayoutParams(params);
			}
        } else {
            segmentNumber.setVisibility(View.GONE);
        }
    }
    
    private void bindLegs(FlightSegment segment) {
        ViewGroup legsContainer = (ViewGroup) findViewById(R.id.legs_and_layovers);
        // Rows are appended without clearing the container; for three legs the order is leg 1,
        // layover, leg 2, layover, leg 3.
        for (int legNum = 0; legNum < segment.getLegs().size(); legNum++) {
            FlightLeg currentLeg = segment.getLegs().get(legNum);
            if (legNum > 0) {
                FlightLeg previousLeg = segment.getLegs().get(legNum - 1);
                addLayover(legsContainer, currentLeg, previousLeg);
            }
            addLegRow(legsContainer, currentLeg);
        }
    }
    
    private void addLayover(ViewGroup container, FlightLeg currentLeg, FlightLeg previousLeg) {
        BaseActivity activity = (BaseActivity) parentFragment.getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        
        String arrivalCode = previousLeg.getDestination().getLabel();
        String arrivalName = previousLeg.getDestination().getName();
        // Layover length is the next departure minus the previous arrival in absolute
        // milliseconds, e.g. arrival 10:00 UTC and departure 11:30 UTC give 5,400,000 ms whatever
        // zones the airports use.
        long delta = currentLeg.getDepartureTime().getTime() - previousLeg.getArrivalTime().getTime();
        
        String duration = DurationFormatter.format(delta);
        String layover = activity.getString(R.string.label_layover_duration_in_location,
                duration, arrivalCode, arrivalName);
        
        // Inflated with attachToRoot false so the container supplies the layout params, then added
        // explicitly.
        TextView layoverRow = (TextView) inflater.inflate(R.layout.row_layover, container, false);
        layoverRow.setText(layover);
        container.addView(layoverRow);
    }
    
    private void addLegRow(ViewGroup container, FlightLeg leg) {
        // getActivity returns null when the fragment is not attached, so binding has to happen
        // while the parent fragment is attached.
        BaseActivity activity = (BaseActivity) parentFragment.getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Airport departAirport = leg.getOrigin();
        Airport arriveAirport = leg.getDestination();
        Date departTime = leg.getDepartureTime();
        Date arriveTime = leg.getArrivalTime();

        Resources resources = getResources();
        
        String departLabel = resources.getString(R.string.label_depart);
        String arriveLabel = resources.getString(R.string.label_arrive);
        
        View legRow = inflater.inflate(R.layout.row_flight_leg_details, container, false);
        View headerRow = legRow.findViewById(R.id.header);
        View departRow = legRow.findViewById(R.id.depart_details);
        View arriveRow = legRow.findViewById(R.id.arrive_details);
        
        bindLegDetails(headerRow, leg);
        bindAirportEndpoint(departRow, departLabel, departAirport, departTime);
        bindAirportEndpoint(arriveRow, arriveLabel, arriveAirport, arriveTime);
        
        container.addView(legRow);
    }
    
    /**
     * Each binder fills one part of the leg's header row; wifi and marketing touch their views
     * only when the leg has them.
     */
    private void bindLegDetails(View headerRow, FlightLeg leg) {
        bindAirline(headerRow, leg);
        bindDuration(headerRow, leg);
        bindCabin(headerRow, leg);
        bindWifi(headerRow, leg);
        bindMarketing(headerRow, leg);
    }
    
    private void bindAirline(View headerRow, FlightLeg leg) {
        TextView airlineView = (TextView) headerRow.findViewById(R.id.airline_flightnum);
        String airlineCode = leg.getAirline().getCode();
        String airlineName = leg.getAirline().getName();
        String flightNumber = leg.getFlightNumber();
        
        Drawable airlineLogo = SegmentSummaryView.getAirlineLogo(airlineName);
        String airlineText = getContext().getString(R.string.label_airline_code_flightnum,
                airlineCode, airlineName, flightNumber);
        airlineView.setText(airlineText);
        airlineView.setCompoundDrawablesWithIntrinsicBounds(airlineLogo, null, null, null);
    }

    public static Drawable getAirlineLogo(String airlineName) {
        // The logo is found by name, e.g. an airline named "Xyz" maps to drawable
        // airline_logo_xyz; getIdentifier returns 0 when no such drawable exists, which yields
        // null and leaves the row without a logo.
        String drawableName = String.format("airline_logo_%1$s", airlineName.toLowerCase());
        String packageName = SeltedexApplication.instance.getPackageName();
        Resources resources = SeltedexApplication.instance.getResources();
        int resourceId = resources.getIdentifier(drawableName, "drawable", packageName);
        
        return resourceId == 0 ? null : resources.getDrawable(resourceId);
    }
    
    private void bindDuration(View headerRow, FlightLeg leg) {
        TextView durationView = (TextView) headerRow.findViewById(R.id.duration);
        Date departTime = leg.getDepartureTime();
        Date arriveTime = leg.getArrivalTime();
        // Elapsed time from absolute instants, so a leg crossing time zones still shows its real
        // flight time.
        long duration = arriveTime.getTime() - departTime.getTime();
        String durationText = DurationFormatter.format(duration);
        
        durationView.setText(durationText);
    }
    
    private void bindCabin(View headerRow, FlightLeg leg) {
        TextView cabinEquipmentView = (TextView) headerRow.findViewById(R.id.cabin_equipment_line);
        String cabinName = CabinNames.getDisplayName(getContext(), leg.getCabin());
        String equipmentCode = leg.getEquipment().getCode();
        String cabinEquipmentLine = getContext().getString(R.string.label_cabin_equipment,
                cabinName, equipmentCode);
        
        cabinEquipmentView.setText(cabinEquipmentLine);
    }
    
    private void bindWifi(View headerRow, FlightLeg leg) {
        View wifiView = headerRow.findViewById(R.id.wifi_indicator);
        
        // The indicator is only ever made visible here; a leg without wifi leaves it at the
        // layout's default visibility.
        if (leg.hasWifi()) {
            wifiView.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindMarketing(View headerRow, FlightLeg leg) {
        boolean showMarketing = leg.hasMarketingCarrier();
        
        // As with wifi, the marketing line is only shown, never hidden, so without a marketing
        // carrier it keeps its layout default.
        if (showMarketing) {
            bindMarketedAs(headerRow, leg);
        }
    }
    
    private void bindMarketedAs(View headerRow, FlightLeg leg) {
        TextView marketingView = (TextView) headerRow.findViewById(R.id.optional_marketing_info);
        marketingView.setVisibility(View.VISIBLE);
        
        String marketingAirlineCode = leg.getMarketingAirline().getCarrierCode();
        String marketingAirlineName = leg.getMarketingAirline().getName();
        String marketingFlightNumber = leg.getMarketingFlightNumber();
        String marketedAs = getResources().getString(R.string.label_marketed_as,
                marketingAirlineCode, marketingAirlineName, marketingFlightNumber);
        
        marketingView.setText(marketedAs);
    }
    
    private void bindAirportEndpoint(View row, String label, Airport airport, Date time) {
        TextView labelView = (TextView) row.findViewById(R.id.label);
        TextView airportView = (TextView) row.findViewById(R.id.airport);
        TextView clockView = (TextView) row.findViewById(R.id.time);
        TextView noonView = (TextView) row.findViewById(R.id.noon);
        
        DateTime dateTime = new DateTime(time);
        // Each endpoint is formatted in its own airport's zone, so departure and arrival may show
        // clock times from different zones; Joda's forID throws for an unknown zone id.
        DateTimeZone timezone = DateTimeZone.forID(airport.getTimeZoneId());
        String clockLabel = TimeFormatUtil.formatTime(dateTime, timezone);
        String noonLabel = TimeFormatUtil.formatAmPm(dateTime, timezone);
        String airportName = airport.getName();
        String airportCode = airport.getCode();
        String airportLabel = getContext().getString(R.string.label_airport_line, airportName, airportCode);
        
        labelView.setText(label);
        airportView.setText(airportLabel);
        clockView.setText(clockLabel);
        noonView.setText(noonLabel);
    }
    
    /**
     * Clears all padding of the legs container and only the bottom padding of the root view,
     * keeping its other three sides.
     */
    public void resetPadding() {
        findViewById(R.id.legs_and_layovers).setPadding(0, 0, 0, 0);
        View root = findViewById(R.id.root);
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
        setPadding(-1, -1, -1, -1);
    }
}

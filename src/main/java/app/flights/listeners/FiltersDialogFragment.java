/*
 * Builds and runs the flight-filters dialog. newInstance stores the listener in a static field and
 * puts the SelectedFilters and the result count in the argument bundle; onCreateDialog reads them
 * back, inflates the layout, builds the alert dialog and binds every filter group to the selected
 * filters, and onStart rebinds the negative button. A reset clears the filter state in place,
 * rebinds all groups on the same dialogView and calls refresh, which sends selectedFilters to the
 * static listener. Because that listener is static, the latest newInstance call decides which
 * listener every instance reports to.
 */
package app.flights.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.collect.ImmutableSet;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.Airline_MWeb;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.ui.FlightResultsWebView;
import com.seltedex.android.flights.ui.filters.AirlinesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.AirportsFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.AlliancesFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.ClassFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.FilterCheckGroup_MWeb;
import com.seltedex.android.flights.ui.filters.InFlightFilterCheckGroup;
import com.seltedex.android.flights.ui.filters.StopsFilterCheckGroup;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.util.Refreshable2;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Dialog which holds all the filters for flight results.
 */

public class FiltersDialogFragment extends androidx.fragment.app.DialogFragment implements Refreshable2 {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateDialog, which reads them
     * back.
     */
    public static String SELECTED_FILTERS_KEY = "selected_filters";
    public static String RESULT_COUNT_KEY = "num_remaining_results";
    /**
     * Last count given to setResultCount; the header text is built from it.
     */
    public int resultCount;
    /**
     * Filter options plus the chosen state; every bind method reads it, and resetFilters changes
     * its filter state in place.
     */
    public SelectedFilters selectedFilters;
    public TextView headerCountView;
    /**
     * Root of the inflated layout, kept so resetFilters can rebind the groups after onCreateDialog
     * has returned.
     */
    public View dialogView;
    /**
     * Static, so it isn't restored from arguments; each newInstance call replaces it for all
     * instances, and it must be set before refresh runs.
     */
    public static FlightResultsWebView.FlightResultsListener filtersListener;

    /**
     * Provide some initialization regarding the user's selected filters
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Read the selected filters from the arguments.
        selectedFilters = getArguments().getParcelable(SELECTED_FILTERS_KEY);
        // The hosting activity must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the dialog builder, not a container, attaches the view.
        dialogView = inflater.inflate(R.layout.dialog_flights_filters_mweb, null);

        headerCountView = (TextView) dialogView.findViewById(R.id.filter_header_count);
        // Tracked only on first creation; when the dialog is recreated, savedInstanceState is
        // non-null and the view isn't logged again.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("flights_filterviewed", (EventProperties) null);
        }

        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity());
        builder.setTitleResource(R.string.label_filters);
        builder.setView(dialogView);
        // With a null listener, Done only dismisses the dialog.
        builder.setPositiveButton(activity.getString(R.string._done), null);
        builder.setNegativeButton(activity.getString(R.string._reset), new ResetFiltersClickListener(this));
        // The reset button is rebound in onStart() so that clicking it
        // doesn't dismiss the dialog.
        androidx.appcompat.app.AlertDialog materialDialog = builder.create();

        // Binding needs selectedFilters and dialogView set above, and setResultCount below needs
        // headerCountView.
        bindAllFilters(dialogView);
        // And, finally, set the result count passed in the arguments
        setResultCount(getArguments().getInt(RESULT_COUNT_KEY));


        ScreenUtils.applyDialogSizing(materialDialog);

        return materialDialog;
    }

    // Bind the reset button once the dialog exists.
    @Override
    public void onStart() {
        // super.onStart shows the dialog, and only after that does getButton return the created
        // button.
        super.onStart();
        final androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        // getDialog is null when the fragment isn't showing as a dialog, and then no button is
        // rebound.
        if (dialog != null) {
            final Button resetButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // ApplyFiltersClickListener routes the click to applyFilters, which runs resetFilters
            // while the dialog stays open.
            resetButton.setOnClickListener(new ApplyFiltersClickListener(this));
        }
    }

    /**
     * Fills the airlines group from the options' airlines-by-code map and checks the allowed
     * airlines; the group also receives this fragment and the whole SelectedFilters.
     */
    public final void bindAirlines(View view) {
        AirlinesFilterCheckGroup airlinesGroup = (AirlinesFilterCheckGroup) view.findViewById(R.id.airlines_list);
        airlinesGroup.setFilteringFragment(this);
        airlinesGroup.setFilterState(selectedFilters);
        HashMap<String, Airline_MWeb> airlines = selectedFilters.getOptions().getAirlinesByCode();

        ArrayList<String> codes = new ArrayList<>();
        // Order doesn't matter here, since the choices end up in a HashSet.
        codes.addAll(airlines.keySet());

        HashSet<FilterCheckGroup_MWeb.FilterItem> choices = buildAirlineOptions(codes, airlines);

        airlinesGroup.setCollection(choices);
        // getAllowedAirlines must return a non-null array for Arrays.asList.
        airlinesGroup.setChecked(Arrays.asList(selectedFilters.getFilterState().getAllowedAirlines()));
    }

    /**
     * Pairs each code with its airline's name, e.g. a code mapped to an airline named X gives
     * FilterItem(code, X); every code must be a key of airlines, or get returns null and getName
     * throws.
     */
    public final HashSet buildAirlineOptions(ArrayList<String> codes, HashMap<String, Airline_MWeb> airlines) {
        HashSet results = new HashSet();
        for (String code : codes) {
            String label = airlines.get(code).getName();
            results.add(new FilterCheckGroup_MWeb.FilterItem(code, label));
        }
        return results;
    }

    public final void bindAlliances(View view) {
        AlliancesFilterCheckGroup alliancesGroup = (AlliancesFilterCheckGroup) view.findViewById(R.id.alliances_list);

        // Each alliance is offered by the first entry of its values
        ArrayList defaults = new ArrayList(selectedFilters.getOptions().getAlliancesByAirlineCode().values());
        // FirstOptionMapper makes a FilterItem from the first element of each String[] and null
        // from an empty array; Guava's toSet builds an ImmutableSet, which rejects null elements,
        // so each array must be non-empty.
        ImmutableSet defaults1 = com.google.common.collect.FluentIterable.from(defaults)
                .transform(new FirstOptionMapper(this))
                .toSet();
        HashSet<FilterCheckGroup_MWeb.FilterItem> choices = new HashSet<>(defaults1);

        alliancesGroup.setCollection(choices);

        // And check the current state.
        alliancesGroup.setChecked(Arrays.asList(selectedFilters.getFilterState().getAllowedAlliances()));
    }

    public final void bindAirports(View view) {
        AirportsFilterCheckGroup departuresGroup = (AirportsFilterCheckGroup) view.findViewById(R.id.origin_airports_list);
        departuresGroup.setIsDeparture(true);

        AirportsFilterCheckGroup destinations = (AirportsFilterCheckGroup) view.findViewById(R.id.destination_airports_list);
        destinations.setIsDeparture(false);


        // Only index 0 of the possible depart and arrive arrays is used, so both groups show the
        // first entry's airports.
        ArrayList<String> defaultDepartures = new ArrayList<>(Arrays.asList(selectedFilters.getOptions().getPossibleDepartAirports()[0]));
        ArrayList<String> defaultArrivals = new ArrayList<>(Arrays.asList(selectedFilters.getOptions().getPossibleArriveAirports()[0]));
        // A group becomes an only option when exactly one airport is offered, e.g. one departure
        // code gives true.
        departuresGroup.setOnlyOption(defaultDepartures.size() == 1);
        destinations.setOnlyOption(defaultArrivals.size() == 1);

        HashSet<FilterCheckGroup_MWeb.FilterItem> departureChoices = new HashSet<>();
        HashSet<FilterCheckGroup_MWeb.FilterItem> arrivalChoices = new HashSet<>();

        addAirportOptions(defaultDepartures, departureChoices);
        addAirportOptions(defaultArrivals, arrivalChoices);

        departuresGroup.setCollection(departureChoices);
        destinations.setCollection(arrivalChoices);

        // Checks are restored only when the first allowed-airports entry is non-null; its element
        // 0 holds the departure codes and element 1 the arrival codes.
        if (selectedFilters.getFilterState().getAllowedAirports().get(0) != null) {
            departuresGroup.setChecked(Arrays.asList(selectedFilters.getFilterState().getAllowedAirports().get(0)[0]));
            destinations.setChecked(Arrays.asList(selectedFilters.getFilterState().getAllowedAirports().get(0)[1]));
        }
    }

    /**
     * Labels come from the options' airports-by-code map, so each code must be present there or
     * getName throws.
     */
    public final void addAirportOptions(ArrayList<String> defaults, HashSet<FilterCheckGroup_MWeb.FilterItem> choices) {
        for (String code : defaults) {
            String label = selectedFilters.getOptions().getAirportsByCode().get(code).getName();
            choices.add(new FilterCheckGroup_MWeb.FilterItem(code, label));
        }
    }

    /**
     * Maps the numStops flags to check keys: zero to "0", one to "1", twoOrMore to "2", e.g. zero
     * true, one false, twoOrMore true checks "0" and "2". A null map leaves nothing checked; each
     * key must be present, since unboxing a missing entry throws.
     */
    public final void bindStopsOptions(View view) {
        StopsFilterCheckGroup stopsGroup = (StopsFilterCheckGroup) view.findViewById(R.id.stops_options);
        ArrayList<String> checks = new ArrayList<>();

        HashMap<String, Boolean> map = selectedFilters.getFilterState().getNumStops();
        if (map != null) {
            if (map.get("zero").booleanValue()) {
                checks.add("0");
            }
            if (map.get("one").booleanValue()) {
                checks.add("1");
            }
            if (map.get("twoOrMore").booleanValue()) {
                checks.add("2");
            }
        }
        stopsGroup.setChecked(checks);
    }

    /**
     * Fare classes are copied as they are into the check list.
     */
    public final void bindClassOptions(View view) {
        ClassFilterCheckGroup classFilterCheckGroup = (ClassFilterCheckGroup) view.findViewById(R.id.class_options);
        ArrayList<String> check = new ArrayList<>();
        check.addAll(selectedFilters.getFilterState().getFareClasses());
        classFilterCheckGroup.setChecked(check);
    }

    /**
     * "Wifi" is the only in-flight key; it is checked only when isMustHaveWifi is true.
     */
    public final void bindInFlightOptions(View view) {
        InFlightFilterCheckGroup checkGroup = (InFlightFilterCheckGroup) view.findViewById(R.id.in_flight);
        ArrayList<String> checks = new ArrayList<>();
        if (selectedFilters.getFilterState().isMustHaveWifi()) {
            checks.add("Wifi");
        }
        checkGroup.setChecked(checks);
    }

    /**
     * Runs at creation and after each reset; the stops, class and in-flight groups get only their
     * checks here, not new collections.
     */
    public final void bindAllFilters(View view) {
        bindAlliances(view);
        bindAirlines(view);
        bindAirports(view);
        bindStopsOptions(view);
        bindClassOptions(view);
        bindInFlightOptions(view);
    }

    /**
     * String.format uses the default locale, so digits follow it; e.g. 42 shows "42 Available
     * Flights".
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
        headerCountView.setText(String.format("%d Available Flights", this.resultCount));
    }

    @Override
    public void refresh() {
        // Sends the same selectedFilters object the dialog edits, not a copy.
        filtersListener.onFilterSelected(selectedFilters);
    }

    /**
     * Static entry point used by both click listeners; it only calls resetFilters on the given
     * instance.
     */
    public static void applyFilters(FiltersDialogFragment instance) {
        instance.resetFilters();
    }

    /**
     * State is reset first so bindAllFilters shows cleared checks, and refresh then reports the
     * cleared state.
     */
    public final void resetFilters() {
        selectedFilters.getFilterState().reset();
        bindAllFilters(dialogView);
        refresh();
    }

    /**
     * The listener can't go in the Bundle, so it is stored statically; the filters go in as a
     * Parcelable and the count as an int.
     */
    public static FiltersDialogFragment newInstance(SelectedFilters selectedFilters,
                                                    int resultCount,
                                                    FlightResultsWebView.FlightResultsListener agent) {
        filtersListener = agent;
        FiltersDialogFragment dialog = new FiltersDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELECTED_FILTERS_KEY, selectedFilters);
        args.putInt(RESULT_COUNT_KEY, resultCount);
        dialog.setArguments(args);
        return dialog;
    }
}

/*
 * Builds the sort-choice dialog. newInstance keeps the listener in a static field and puts the
 * current sort in the arguments as a Serializable; onCreateDialog reads it back, hands the
 * listener to the check group, fills the group with every FlightSort_MWeb name and checks the
 * current one. The dialog has only a Done button, so choices reach the listener through the check
 * group.
 */
package app.flights.listeners;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.util.ScreenUtils;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.ui.FlightResultsWebView;
import com.seltedex.android.flights.ui.FlightSortCheckGroup_MWeb;

import java.util.ArrayList;

/**
 * Dialog pop-up which lets a user choose how flights are sorted
 */
public class SortDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Static, so each newInstance call replaces it for every SortDialogFragment.
     */
    public static FlightResultsWebView.FlightResultsListener sortListener;
    public static String SELECTED_SORT_KIND_KEY = "selected_sort_kind";
    public FlightSort_MWeb selectedSort;

    /**
     * Create a new instance of SortDialogFragment
     *
     * @param sort Current sort selection for the results
     * @param l    Fragment listener
     */
    public static SortDialogFragment newInstance(FlightSort_MWeb sort, FlightResultsWebView.FlightResultsListener l) {
        sortListener = l;
        SortDialogFragment dialog = new SortDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELECTED_SORT_KIND_KEY, sort);
        dialog.setArguments(args);
        return dialog;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the current sort selection from the arguments
        selectedSort = (FlightSort_MWeb) getArguments().getSerializable(SELECTED_SORT_KIND_KEY);

        BaseActivity activity = (BaseActivity) getActivity();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.fragment_sort_dialog_fragment_mweb, null);

        // Logged only on first creation, not when the dialog is restored.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("flights_sortviewed", (EventProperties) null);
        }

        final FlightSortCheckGroup_MWeb checkGroup = (FlightSortCheckGroup_MWeb) layout.findViewById(R.id.sorting_criteria);
        // The group gets whatever newInstance stored last, which may be null if newInstance was
        // never called.
        checkGroup.setFlightResultsListener(sortListener);

        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitleResource(R.string.label_sort_by);
        builder.setView(layout);
        // With a null listener, Done only dismisses the dialog.
        builder.setPositiveButton(activity.getString(R.string._done), null);

        androidx.appcompat.app.AlertDialog materialDialog = builder.create();

        ArrayList<String> list = new ArrayList<>();
        // Names come in enum declaration order, e.g. an enum with three constants gives three
        // entries.
        for (FlightSort_MWeb sort : FlightSort_MWeb.values()) {
            list.add(sort.name());
        }

        checkGroup.setCollection(list);
        // The stored sort must be non-null or name() throws; its name always matches an entry,
        // since the list holds every constant's name.
        checkGroup.setChecked(selectedSort.name());

        ScreenUtils.applyDialogSizing(materialDialog);
        return materialDialog;
    }
}

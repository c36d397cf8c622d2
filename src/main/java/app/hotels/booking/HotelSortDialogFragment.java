/*
 * Builds the sort dialog for a HotelResultsFragment, which must be set through
 * setHotelResultsFragment before the dialog is created or refreshed. The dialog lists every
 * HotelSort constant in a HotelSortCheckGroup, checks the fragment's active sort, and passes this
 * dialog to the group. refresh then re-applies filters and sort on the fragment. The distance
 * description switches between a near-me text and a city-center text based on the fragment's
 * location label.
 */
package app.hotels.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelV4Kt;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.hotels.ui.HotelSortCheckGroup;

import java.util.ArrayList;
import java.util.List;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.util.Logger;
import app.util.Refreshable;
import app.util.ScreenUtils;

/**
 * Shows the sort dialog.
 */
public final class HotelSortDialogFragment extends androidx.fragment.app.DialogFragment implements Refreshable {

    public HotelResultsFragment hotelResultsFragment;

    public void setHotelResultsFragment(final HotelResultsFragment hotelResultsFragment) {
        this.hotelResultsFragment = hotelResultsFragment;
    }

    @Override
    public void refresh() {
        // Only logs and re-runs filtering on the fragment; the dialog's own view is not rebuilt.
        Logger.debug("activity's active sort is " + hotelResultsFragment.getActiveSort());
        hotelResultsFragment.applyFiltersAndSort();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity activity = this.getActivity();
        final LayoutInflater inflater =
                (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_hotels_sorts, null);
        // A null result list becomes an empty list; otherwise the results are copied into a new
        // ArrayList before getBaseHotels reads them.
        final List hotels =  hotelResultsFragment.hotelResults == null ?
                new ArrayList<>(0) :
                HotelV4Kt.getBaseHotels(new ArrayList<>(hotelResultsFragment.hotelResults));
        // When getBaseHotels yields null, the dialog has only a title: no sort list, no Done
        // button and no analytics event.
        if (hotels == null) {
            final CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
            builder.setTitleResource(R.string.label_sort);
            return builder.create();
        }
        // A null saved state means first creation, so recreating the dialog after a configuration
        // change does not log the view event again.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_sortviewed", (EventProperties) null);
        }
        final CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
        builder.setTitleResource(R.string.label_sort);
        builder.setView(view);
        // A null listener still dismisses the dialog on tap, since AlertDialog buttons close it by
        // default.
        builder.setPositiveButton(activity.getString(R.string._done), null);
        final androidx.appcompat.app.AlertDialog dlg = builder.create();

        final HotelSortCheckGroup collection =
                (HotelSortCheckGroup) view.findViewById(R.id.sorting_criteria);
        collection.setHotelsActivity(hotelResultsFragment);
        final ArrayList<String> sortNames = new ArrayList<>();
        // Names are collected in the enum's declaration order.
        for (final HotelSort sort : HotelSort.values()) {
            sortNames.add(sort.name());
        }
        collection.setCollection(sortNames);

        // must set active sort
        final String checked = hotelResultsFragment.getActiveSort().name();
        collection.setChecked(checked);
        Logger.debug("setChecked to " + checked);
        collection.setSortingFragment(this);
        updateDistanceLabel(view);
        ScreenUtils.applyDialogSizing(dlg);
        return dlg;
    }

    /**
     * Finds the description view by its "distance" tag inside the given dialog view. It shows the
     * near-me text only when the fragment's location label equals the my-location string; any
     * other label gets the city-center text.
     */
    public final void updateDistanceLabel(final View view) {
        final boolean closeToMe = hotelResultsFragment.getLocationLabel().equals(
                hotelResultsFragment.getActivity().getString(R.string.label_my_location));
        final CharSequence close_to_me = getResources().getText(R.string.desc_sort_distance_me);
        final CharSequence city_center =
                getResources().getText(R.string.desc_sort_distance_city_center);
        final TextView distanceText = (TextView) view.findViewWithTag(
                "distance");
        if (closeToMe) {
            distanceText.setText(close_to_me);
        } else {
            distanceText.setText(city_center);
        }
    }
}

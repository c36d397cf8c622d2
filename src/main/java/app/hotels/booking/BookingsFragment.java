/*
 * Shows the signed-in account's hotel bookings in three groups: upcoming, past and canceled.
 * onCreate starts loader 1, a BookingsLoader. onLoadFinished stores the list in the static
 * BookingsLoader.lastLoaded and passes it to showBookings. showBookings first hides every section
 * and status view. It then shows the error view, the empty view, or each non-empty group in its
 * own RecyclerView with a BookingsAdapter tagged with that group's status. The options menu is
 * cleared, so this screen shows no menu items.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.hotels.ui.BookingsAdapter;

import app.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This fragment displays the account's hotel bookings.
 */
public final class BookingsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<ArrayList<HotelBooking>> {
    @Override
    public void updateActionBar() {
        activity.setupActionBar();
        activity.setTitle(R.string.label_my_bookings);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached, because the fragment framework adds the
        // returned view to the container itself.
        return (ViewGroup) inflater.inflate(R.layout.fragment_account_bookings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Loader<ArrayList<HotelBooking>> loader;
        // Clearing the shared cache first means the check below cannot reuse bookings stored by an
        // earlier instance of this screen.
        BookingsLoader.lastLoaded = null;
        getLoaderManager().initLoader(1, null, this);
        loader = getLoaderManager().getLoader(1);
        // Show already loaded bookings right away, otherwise start loading them.
        if (BookingsLoader.lastLoaded != null) {
            onLoadFinished(loader, BookingsLoader.lastLoaded);
        } else {
            loader.forceLoad();
        }

        // Without this, onCreateOptionsMenu would not be called, and menu items from the activity
        // would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<HotelBooking>> loader) {}

    @Override
    public Loader<ArrayList<HotelBooking>> onCreateLoader(int id, Bundle args) {
        // The loader is given the hosting activity as its context.
        return new BookingsLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<HotelBooking>> loader, ArrayList<HotelBooking> data) {
        // The latest list is kept in the shared static field, which onCreate checks right after
        // initLoader.
        BookingsLoader.lastLoaded = data;
        showBookings(data);
    }

    public final void showBookings(List<HotelBooking> bookings) {
        // Everything starts hidden, so a repeated call never leaves a section from the previous
        // result showing.
        findViewById2(R.id.bookings_spinner).setVisibility(View.GONE);
        findViewById2(R.id.bookings_empty).setVisibility(View.GONE);
        findViewById2(R.id.bookings_error).setVisibility(View.GONE);
        findViewById2(R.id.upcoming_bookings_root).setVisibility(View.GONE);
        findViewById2(R.id.past_bookings_root).setVisibility(View.GONE);
        findViewById2(R.id.canceled_bookings_root).setVisibility(View.GONE);

        // A null list also reaches this branch. Because null is not the emptyBookings instance, it
        // shows the empty view.
        if (bookings == null || bookings.size() == 0) {
            // The loader returns the shared emptyBookings instance on every failure. Reference
            // identity therefore separates an error from an account with no bookings, which
            // arrives as a different empty list.
            if (bookings == BookingsLoader.emptyBookings) {
                // An error occurred while loading the bookings
                findViewById2(R.id.bookings_error).setVisibility(View.VISIBLE);
            } else {
                findViewById2(R.id.bookings_empty).setVisibility(View.VISIBLE);
            }
        } else {
            List<HotelBooking> upcomingBookings = new ArrayList<HotelBooking>();
            List<HotelBooking> pastBookings = new ArrayList<HotelBooking>();
            List<HotelBooking> canceledBookings = new ArrayList<HotelBooking>();
            // today is formatted in the device time zone and parsed back as UTC, so todayMillis is
            // 00:00 UTC of the local calendar date. At 23:00 local time it is still that midnight,
            // not the current instant. If parsing fails it stays 0, and every non-canceled booking
            // with a non-negative checkout counts as upcoming.
            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy", Locale.US);
            String todayStr = sdf.format(new Date());
            long todayMillis = 0;
            try {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                todayMillis = sdf.parse(todayStr).getTime();
            } catch (ParseException e) {
            }

            for (HotelBooking booking : bookings) {
                // Canceled status is checked first, so a canceled booking lands in the canceled
                // group whatever its checkout. Otherwise, a checkout before todayMillis makes it
                // past, and a checkout later today or after makes it upcoming.
                if (booking.isCanceled()) {
                    canceledBookings.add(booking);
                } else if (booking.getCheckout() < todayMillis) {
                    pastBookings.add(booking);
                } else {
                    upcomingBookings.add(booking);
                }
            }

            // Sort each group, then reverse its order
            BookingCheckoutComparator comparator = new BookingCheckoutComparator(this);
            // The same BookingCheckoutComparator instance, built with this fragment, orders all
            // three groups.
            Collections.sort(upcomingBookings, comparator);
            Collections.sort(pastBookings, comparator);
            Collections.sort(canceledBookings, comparator);

            Collections.reverse(upcomingBookings);
            Collections.reverse(pastBookings);
            Collections.reverse(canceledBookings);

            // Each call builds a new adapter and LinearLayoutManager for the group, replacing
            // whatever its RecyclerView held before.
            if (!upcomingBookings.isEmpty()) {
                findViewById2(R.id.upcoming_bookings_root).setVisibility(View.VISIBLE);
                RecyclerView upcomingRecyclerView = (RecyclerView) findViewById2(R.id.upcoming_bookings_recycler_view);
                RecyclerView.Adapter adapter = new BookingsAdapter(activity, upcomingBookings, BookingsAdapter.BookingStatus.UPCOMING);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                upcomingRecyclerView.setLayoutManager(layoutManager);
                upcomingRecyclerView.setAdapter(adapter);
            } else {
                findViewById2(R.id.upcoming_bookings_root).setVisibility(View.GONE);
            }

            if (!pastBookings.isEmpty()) {
                findViewById2(R.id.past_bookings_root).setVisibility(View.VISIBLE);
                RecyclerView pastRecyclerView = (RecyclerView) findViewById2(R.id.past_bookings_recycler_view);
                RecyclerView.Adapter adapter = new BookingsAdapter(activity, pastBookings, BookingsAdapter.BookingStatus.PAST);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                pastRecyclerView.setLayoutManager(layoutManager);
                pastRecyclerView.setAdapter(adapter);
            } else {
                findViewById2(R.id.past_bookings_root).setVisibility(View.GONE);
            }

            if (!canceledBookings.isEmpty()) {
                findViewById2(R.id.canceled_bookings_root).setVisibility(View.VISIBLE);
                RecyclerView canceledRecyclerView = (RecyclerView) findViewById2(R.id.canceled_bookings_recycler_view);
                RecyclerView.Adapter adapter = new BookingsAdapter(activity, canceledBookings, BookingsAdapter.BookingStatus.CANCELLED);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                canceledRecyclerView.setLayoutManager(layoutManager);
                canceledRecyclerView.setAdapter(adapter);
            } else {
                findViewById2(R.id.canceled_bookings_root).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu passed in already holds items added by the activity, so clearing it leaves this
        // screen with no items.
        menu.clear();
    }
}

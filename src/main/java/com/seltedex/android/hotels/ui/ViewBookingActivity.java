/*
 * Shows the booking named by the "bookingId" intent extra inside a BookingDetailsFragment.
 * Bookings come from a BookingsLoader registered under id 33, and each result is cached in the
 * static BookingsLoader.lastLoaded. onResume redelivers that cache when present and forces a load
 * otherwise. onLoadFinished finds the matching booking and passes it to the fragment in the
 * container through the BookingListener interface.
 */
package com.seltedex.android.hotels.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;

import app.hotels.booking.BookingDetailsFragment;
import app.hotels.booking.BookingsLoader;

import java.util.ArrayList;

public final class ViewBookingActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ArrayList<HotelBooking>> {
    public BookingDetailsFragment detailsFragment;

    public static interface BookingListener {
        void showBooking(HotelBooking hotelBooking);
    }

    @Override
    public void onBackPressed() {
        // For a new booking, where the "newBooking" extra is true, back is handed to the
        // fragment's goHome instead of the default behaviour.
        if (this.detailsFragment == null || !getIntent().getBooleanExtra("newBooking", false)) {
            super.onBackPressed();
        } else {
            this.detailsFragment.goHome();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotels_viewbooking);
        super.setupActionBar();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment, and detailsFragment is
        // looked up again by its tag.
        if (savedInstanceState == null) {
            this.detailsFragment = new BookingDetailsFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, this.detailsFragment, "details");
            ft.commit();
        } else {
            this.detailsFragment = (BookingDetailsFragment) fm.findFragmentByTag("details");
        }
        // The loader must be registered here, before onResume asks for loader 33.
        getSupportLoaderManager().initLoader(33, null, this);
    }

    @Override
    public Loader<ArrayList<HotelBooking>> onCreateLoader(int id, Bundle args) {
        return new BookingsLoader(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Loader loader = getSupportLoaderManager().getLoader(33);
        // Once any result has been cached, later resumes reuse it and skip loading.
        if (BookingsLoader.lastLoaded != null) {
            onLoadFinished(loader, BookingsLoader.lastLoaded);
        } else {
            loader.forceLoad();
        }
    }

    @Override
    public void inflateActionBarStub(ActionBar actionBar) {
        super.inflateActionBarStub(actionBar);
        // Colour 0 gives the action bar a transparent background.
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<HotelBooking>> bookingLoader, ArrayList<HotelBooking> booked) {
        BookingsLoader.lastLoaded = booked;
        String id = getIntent().getStringExtra("bookingId");
        // If nothing matches, including when the bookingId extra is missing, nothing is shown.
        for (HotelBooking b : booked) {
            if (b.getId().equals(id)) {
                ((BookingListener) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).showBooking(b);
                return;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<HotelBooking>> bookingLoader) {
    }
}

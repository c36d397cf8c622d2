/*
 * Screen for cancelling a single hotel booking. It loads the user's bookings through
 * BookingsLoader, or reuses the list cached in BookingsLoader.lastLoaded, and picks the booking
 * whose id matches the intent's "bookingId" extra. It then binds that booking's details and shows
 * a terms fragment with the cancellation policy. Later steps arrive as event codes in
 * onResultDelivered. An auth-token result swaps in the canceling fragment and requests a token
 * with a cancel callback. Completion clears the cache and returns the booking id with RESULT_OK.
 * Error codes unwind to the terms screen and show a dialog, deferred until onResume when the
 * fragment state is already saved.
 */
package com.seltedex.android.hotels.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.util.AndroidUtils;

import app.hotels.booking.BookingsLoader;
import app.hotels.booking.CancelBookingCallback;
import app.hotels.booking.CancelDialogClickListener;
import app.hotels.booking.CancelTermsFragment;
import app.hotels.booking.CancelingFragment;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.hotel.helpers.BookingViews;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class CancelBookingActivity extends BaseActivity
        implements androidx.loader.app.LoaderManager.LoaderCallbacks<ArrayList<HotelBooking>> {

    /**
     * This is static, so the selection outlives the activity instance; each finished load clears
     * it before matching the booking again.
     */
    public static HotelBooking selectedBooking;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the activity goes away.
     */
    public AlertDialog errorDialog;
    // an error that came while the screen was stopped, shown when it resumes
    public Bundle pendingError;

    public interface CancelCallback {
    }

    @Override
    public void inflateActionBarStub(ActionBar ab) {
        // Only landscape tablets get the hotel action bar layout; every other configuration uses
        // the base activity's stub.
        if (ScreenUtils.isLandscape() && ScreenUtils.isTablet()) {
            ab.setCustomView(R.layout.stub_actionbar_hotel);
        } else {
            super.inflateActionBarStub(ab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelbooking);
        setupActionBar();
        setTitle(R.string.activity_label_hotel_cancel_booking);
        // Loader id 33 must match the id onResume passes to getLoader, or that call returns null.
        getSupportLoaderManager().initLoader(33, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner stays up until onLoadFinished finds the booking and swaps the container back
        // in.
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // reuse the bookings cached in BookingsLoader.lastLoaded if there are any,
        // otherwise start loading them
        final androidx.loader.content.Loader<ArrayList<HotelBooking>> loader =
                getSupportLoaderManager().getLoader(33);
        // With a cached list, onLoadFinished runs synchronously here and no reload happens.
        if (BookingsLoader.lastLoaded != null) {
            onLoadFinished(loader, BookingsLoader.lastLoaded);
        } else {
            loader.forceLoad();
        }
        // The deferred error is cleared after it is shown, so the next resume does not show it
        // twice.
        if (pendingError != null) {
            handleError(pendingError);
            pendingError = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // While the canceling fragment is present, back presses are swallowed, so the user cannot
        // leave mid-cancellation.
        if (isCancelFragmentShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResultDelivered(int eventCode, Bundle data) {
        super.onResultDelivered(eventCode, data);
        switch (eventCode) {
        // These three event codes all route to the same error handling.
        case 2983:
        case 9202:
        case 9347:
            handleError(data);
            break;
        // The token comes from the "authtoken" extra of an Intent parcelled under "intent" in the
        // result bundle.
        case 3098:
            // store the received auth token, then start the cancellation
            AndroidUtils.setAuthToken(
                    "com.seltedex",
                    ((Intent) data.getParcelable("intent")).getStringExtra("authtoken")
            );
            showCancelFragment();
            break;
        // Signals that the cancellation finished.
        case 2912:
            // we no longer need to cache this loaded bookings
            BookingsLoader.lastLoaded = null;
            AnalyticsHelper.Companion.trackEvent("hotels_bookingcancelcomplete", (EventProperties) null);
            Intent resultIntent = new Intent();
            // This reads the static selection, which the last finished load set to the cancelled
            // booking.
            resultIntent.putExtra("bookingId", selectedBooking.getId());
            setResult(RESULT_OK, resultIntent);
            finish();
            break;
        default:
            break;
        }
    }

    public void showCancelFragment() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing the terms fragment is recorded under the back-stack name "terms". handleError
        // later pops back through that entry.
        ft.replace(R.id.fragment_container, new CancelingFragment(), "canceling");
        ft.addToBackStack("terms");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        // Requests a token with a callback bound to this activity, which continues the
        // cancellation once a token is available.
        requestAuthToken(new CancelBookingCallback(this));
    }

    /**
     * The "canceling" tag is set only by showCancelFragment, so a found fragment means a
     * cancellation has started.
     */
    public final boolean isCancelFragmentShown() {
        return getSupportFragmentManager().findFragmentByTag("canceling") != null;
    }

    public final void bindBookingDetails() {
        // Callers run this only after onLoadFinished has matched a booking, so the static
        // selection is non-null here.
        final HotelBooking booking = selectedBooking;

        HotelThumbnailImageView thumbnailView =
                (HotelThumbnailImageView)findViewById(R.id.thumbnail);
        // The thumbnail view exists only in some layouts, so the null check lets the other layouts
        // skip it.
        if (thumbnailView != null) {
            thumbnailView.setStars(booking.getHotel().getIndustryStars());
            thumbnailView.setDefaultImageResId(R.drawable.no_thumbnail_large);
            thumbnailView.setImageUrl(booking.getHotel().getThumbnail(), SeltedexApplication.requestQueue);
        }

        BookingViews.bindBookingViews(
                this,
                booking.getHotel().getName(),
                booking.getCheckin(),
                booking.getCheckout(),
                booking.getGuests(),
                booking.getRooms()
        );
    }

    public final void showErrorDialog(final Bundle data) {
        String errorMessage = data.getString("errorMessage");
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(this);
        customTitleDialogBuilder.setMessage(errorMessage);
        customTitleDialogBuilder.setPositiveButton(
                android.R.string.ok,
                new CancelDialogClickListener(this));
        this.errorDialog = customTitleDialogBuilder.create();
        this.errorDialog.show();
    }

    @Override
    public androidx.loader.content.Loader<ArrayList<HotelBooking>> onCreateLoader(int id, Bundle args) {
        return new BookingsLoader(this);
    }

    @Override
    public void onLoadFinished(
            androidx.loader.content.Loader<ArrayList<HotelBooking>> loader,
            ArrayList<HotelBooking> hotelBookings) {

        Intent i = getIntent();
        // The booking is matched by the "bookingId" intent extra; if nothing matches, the
        // activity finishes.
        final String bookingId = i.getStringExtra("bookingId");
        // we have finished loading the bookings, so cache the hotel bookings
        BookingsLoader.lastLoaded = hotelBookings;
        this.selectedBooking = null;
        for (HotelBooking booking : hotelBookings) {
            // A missing "bookingId" extra is null and never equals an id, so the loop finds
            // nothing and the activity finishes.
            if (booking.getId().equals(bookingId)) {
                this.selectedBooking = booking;
                break;
            }
        }
        if (this.selectedBooking != null) {
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            bindBookingDetails();
            CancelTermsFragment ctf = (CancelTermsFragment)
                    getSupportFragmentManager().findFragmentByTag("terms");
            // The terms fragment is added only when neither it nor the canceling fragment is
            // present. This stops repeated resumes from stacking duplicates.
            if (ctf == null && !isCancelFragmentShown()) {
                ctf = new CancelTermsFragment();
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_container, ctf, "terms");
                ft.commit();
                // A commit runs asynchronously, so this line executes it now. That attaches the
                // fragment before showCancelPolicy is called on it below.
                getSupportFragmentManager().executePendingTransactions();
            }
            ctf.showCancelPolicy(this, findViewById(R.id.uiroot), selectedBooking);
        } else {
            // invalid bookingId, nothing to show
            finish();
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<ArrayList<HotelBooking>> loader) {

    }

    public final void handleError(Bundle errorInfo) {
        // Fragment transactions after the state is saved would throw, so the error is kept and
        // replayed by onResume.
        if (getSupportFragmentManager().isStateSaved()) {
            pendingError = errorInfo;
            return;
        }
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It pops the "terms" entry itself as
        // well, which removes the canceling fragment and brings back the terms.
        getSupportFragmentManager().popBackStackImmediate("terms", 1);
        showErrorDialog(errorInfo);
    }
}

/*
 * Asks the user to confirm a booking cancellation before it goes ahead. onCreateView inflates a
 * scroll view, hands it to the slide confirmation control and fills in the selected booking's
 * cancellation policy. After its first layout the policy is cut to a read-more form, and a tap
 * restores it in full. When the slider calls isConfirmed, the fragment vibrates and schedules the
 * activity's cancel step.
 */
package app.hotels.booking;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.util.ScreenUtils;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.hotels.ui.CancelBookingActivity;
import com.seltedex.android.hotels.ui.SlideConfirmationView;

/**
 * Fragment used to confirm the cancellation with the user before proceeding.
 */
public final class CancelTermsFragment extends Fragment
        implements SlideConfirmationView.ConfirmationCheck, CancelBookingActivity.CancelCallback {

    /**
     * Returns early when there is no booking. The slider only gets this fragment as its
     * confirmation check when the terms view is found.
     */
    public void showCancelPolicy(CancelBookingActivity cancelBookingActivity, View view,
                          HotelBooking hotelBooking) {
        if (hotelBooking == null) {
            return;
        }
        // The full parsed Spanned is kept by ShowFullTextListener, so a tap can undo the
        // truncation.
        Spanned spanned = Html.fromHtml(hotelBooking.getCancelPolicy());
        TextView cancellationPolicyView = (TextView)view.findViewById(R.id.terms);
        if (cancellationPolicyView != null) {
            cancellationPolicyView.setText(spanned);
            // Line counts exist only after layout, so truncation waits for a global layout pass.
            cancellationPolicyView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ReadMoreListener(this,
                            cancellationPolicyView, cancelBookingActivity));
            cancellationPolicyView.setOnClickListener(new ShowFullTextListener(this,
                    cancellationPolicyView, spanned));

            SlideConfirmationView slider = (SlideConfirmationView)view.findViewById(R.id.btn_book);
            slider.addConfirmationCheck(this);
        }
    }

    /**
     * Vibrates for 64 ms and returns true at once. The slider therefore treats the action as
     * confirmed while the cancel fragment appears 196 ms later.
     */
    @Override
    public boolean isConfirmed() {
        CancelBookingActivity activity = (CancelBookingActivity)getActivity();
        Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(64);
        }
        // Show the cancel step after a short delay.
        activity.getWindow().getDecorView()
                .postDelayed(new CancelDelayedRunnable(this, activity), 196);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is tracked only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_cancel_bookingterms", (EventProperties) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CancelBookingActivity activity = (CancelBookingActivity)getActivity();
        ScrollView view =
                (ScrollView)inflater.inflate(R.layout.fragment_hotels_booking_cancel_terms, container, false);

        // Screens with a smallest width of 600dp and up keep their current title.
        if (!ScreenUtils.isSw600dp()) {
            activity.setTitle(getString(R.string.activity_label_hotel_cancel_booking));
        }
        ((SlideConfirmationView)view.findViewById(R.id.btn_book)).setScrollView(view);
        showCancelPolicy(activity, view, CancelBookingActivity.selectedBooking);

        return view;
    }
}

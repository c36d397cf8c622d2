/*
 * Receives stays results for the hotel in the details fragment, works out whether it has a
 * member-only rate, then has the booking-options child fragment render. onNext resets the
 * fragment's stays object, scans for this hotel's entry and records timings. onError records the
 * exception, marks the load timer failed and renders with the flag false. onComplete does nothing.
 */
package app.hotels.booking;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.data.StaysV3;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.Map;

import org.joda.time.DateTime;

public class HotelResultsCallback extends io.reactivex.observers.DisposableObserver<HotelResults> {
    public final HotelInfoFragment detailsFragment;
    public final long startTime;

    public HotelResultsCallback(HotelInfoFragment detailsFragment, long startTime) {
        this.detailsFragment = detailsFragment;
        this.startTime = startTime;
    }

    @Override
    public void onNext(HotelResults results) {
        // The flag starts false and only a matching entry can set it, so results without this
        // hotel leave it false. The write just below stores that interim false.
        detailsFragment.setOptionsReady(false);
        detailsFragment.getStaysResponse().setStays(new StaysV3());
        detailsFragment.getStaysResponse().getStays()
                .setMemberOnlyRate(detailsFragment.isOptionsReady());
        if (results.getStays() != null) {
            for (Map.Entry<String, StaysV3> entry : results.getStays().entrySet()) {
                StaysV3 staysV3 = entry.getValue();
                // Only the first matching entry counts; the flag is true when that entry's
                // member-only rate is non-null.
                if (staysV3.getHotelId().equals(detailsFragment.getHotelId())) {
                    detailsFragment.setOptionsReady(staysV3.getMemberOnlyRate() != null);
                    break;
                }
            }
            // Also runs when no entry matched this hotel.
            if (!detailsFragment.isOptionsReady()) {
                detailsFragment.updateSmbPerks();
            }
            // Recorded only when a stays map came back; the display time below is recorded either
            // way.
            long loadTime = DateTime.now().getMillis() - startTime;
            detailsFragment.loadTimer.recordStaysLoadTime(loadTime);
        }
        detailsFragment.getStaysResponse().getStays()
                .setMemberOnlyRate(detailsFragment.isOptionsReady());
        HotelBookingOptionsFragment bookingOptionsFragment = (HotelBookingOptionsFragment)detailsFragment
                .getChildFragmentManager().findFragmentById(R.id.hotel_details_booking_options_fragment);
        // The display time covers only the showBookingOptions call.
        long startDisplayTime = DateTime.now().getMillis();
        bookingOptionsFragment.showBookingOptions(detailsFragment.hotelSearch,
                detailsFragment.getBookingOptions(), detailsFragment.hotel,
                detailsFragment.referrer, detailsFragment.getStaysResponse());
        long loadDisplayTime = DateTime.now().getMillis() - startDisplayTime;
        detailsFragment.loadTimer.recordDisplayTime(loadDisplayTime);
    }

    @Override
    public void onError(Throwable e) {
        NewRelicHelper.Companion.recordException(new Exception(e));
        HotelBookingOptionsFragment bookingOptionsFragment = (HotelBookingOptionsFragment)detailsFragment
                .getChildFragmentManager().findFragmentById(R.id.hotel_details_booking_options_fragment);
        // No stays time is recorded on failure, but the options still render.
        detailsFragment.loadTimer.setFailed(true);
        detailsFragment.getStaysResponse().setStays(new StaysV3());
        detailsFragment.getStaysResponse().getStays().setMemberOnlyRate(false);
        bookingOptionsFragment.showBookingOptions(detailsFragment.hotelSearch,
                detailsFragment.getBookingOptions(), detailsFragment.hotel,
                detailsFragment.referrer, detailsFragment.getStaysResponse());
    }

    @Override
    public void onComplete() {
    }
}

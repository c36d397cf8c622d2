/*
 * Handles the stays API result for the hotel info screen. On success the response is stored on the
 * activity, and when the fragment tagged info exists it is rendered into its review sections and
 * timed. On error that fragment gets a null response, the booking state is marked failed and the
 * exception is reported.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.Reviews;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import org.joda.time.DateTime;

import app.api.request.ApiRequest;

/**
 * Receives the {@link StaysResponseV3} for the hotel info screen and passes it on
 * to the HotelInfoFragment.
 */
public class HotelInfoStaysCallback implements ApiRequest.Callback<StaysResponseV3> {

    public final HotelInfoActivity activity;
    public final long startTimeMillis;

    public HotelInfoStaysCallback(HotelInfoActivity activity, long startTimeMillis) {
        this.activity = activity;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void onError(Exception e) {
        HotelInfoFragment fragment = (HotelInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
        if (fragment != null) {
            fragment.setStaysResponse((StaysResponseV3) null);
        }

        if (HotelInfoActivity.getBookingState(activity) != null) {
            HotelInfoActivity.getBookingState(activity).setFailed(true);
        }

        NewRelicHelper.Companion.recordException(e);
    }

    @Override
    public void onSuccess(StaysResponseV3 staysResponse) {
        // The response is stored on the activity before the fragment lookup, so it is kept even
        // when no info fragment exists, though no timing is recorded then.
        HotelInfoActivity.setStaysResponse(activity, staysResponse);

        HotelInfoFragment fragment = (HotelInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
        if (fragment != null) {
            Reviews reviews = HotelInfoActivity.getStaysResponse(activity).getHotel().getReviews();

            // Network time spans from the request start to this callback; for example, a start of
            // 1000 and a now of 1600 gives 600 ms. Render time covers only the two review calls.
            long networkTimeMillis = DateTime.now().getMillis() - startTimeMillis;
            long startRenderTimeMillis = DateTime.now().getMillis();

            fragment.showExpertReviews(reviews);
            fragment.showAirBnBReviews(reviews, HotelInfoActivity.getSearch(activity));

            long renderTimeMillis = DateTime.now().getMillis() - startRenderTimeMillis;

            if (HotelInfoActivity.getBookingState(activity) != null) {
                HotelInfoActivity.getBookingState(activity).setNetworkTimeMillis(networkTimeMillis);
                HotelInfoActivity.getBookingState(activity).setRenderTimeMillis(renderTimeMillis);
            }

            fragment.setStaysResponse(HotelInfoActivity.getStaysResponse(activity));
        }
    }
}

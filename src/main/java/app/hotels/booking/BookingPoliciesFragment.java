/*
 * Shows the policies for the booking option the activity has selected: the provider logo, the
 * cancellation policy rendered from HTML, a hotel-notices button, and either a price-guarantee
 * label or a customer-service label. onCreateView looks up the child views into fields and then
 * calls bindView with the activity's shared booking data, so bindView depends on those fields
 * being set first. Clicks go back to the activity through PolicyClickListener and
 * BookingLabelClickListener.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class BookingPoliciesFragment extends Fragment implements BookActivity.BookActivityListener {

    public TextView cancellationPolicy = null;
    public ImageView providerLogo = null;
    public Button hotelNoticesButton = null;
    public View customerServiceLabel;
    public View priceGuaranteeLabel;
    public View infoImage;

    /**
     * The option at the activity's selected index is read, so that index must be valid for
     * data.getOptions(). The logo and cancellation text are set before the try block, so a failure
     * there is not caught here. Anything thrown inside the try is only recorded, and the views not
     * yet set stay as they were.
     */
    public void bindView(final BookActivity activity, View view, final InAppBookingData data) {
        HotelBookingOptionsFragment.loadLogo(this.providerLogo, activity.getProviderKey());
        final InAppBookingOption option = data.getOptions().get(activity.getSelectedOptionIndex());
        this.cancellationPolicy.setText((CharSequence) Html.fromHtml(option.getCancellationPolicy()));
        try {
            final String hotelPolicy = data.getOptions().get(activity.getSelectedOptionIndex()).getHotelPolicy();
            // A null or empty hotel policy hides the notices button so that no button opens an
            // empty text.
            if (com.google.common.base.Strings.isNullOrEmpty(hotelPolicy)) {
                this.hotelNoticesButton.setVisibility(View.GONE);
            } else {
                this.hotelNoticesButton.setVisibility(View.VISIBLE);
                this.hotelNoticesButton.setOnClickListener((View.OnClickListener)new PolicyClickListener(this, activity, hotelPolicy));
            }
            final String bookingLabel = option.getBookingLabel();
            // Only the three provider keys matched below produce a guarantee text. Any other key
            // leaves it null, which shows the customer-service label and passes null on to the
            // info listener.
            String priceGuarantee = null;
            final String providerKey = activity.getProviderKey();
            // The key is the receiver of equals, so a null provider key throws here and goes to
            // the catch below, which skips the label and listener setup.
            if (providerKey.equals("bookingcom_api")) {
                priceGuarantee = activity.getString(R.string.label_hotel_boh_price_guarantee_bookingcom_api);
            } else if (providerKey.equals("ean")) {
                priceGuarantee = activity.getString(R.string.label_hotel_boh_price_guarantee_ean);
            } else if (providerKey.equals("getaroom_api")) {
                priceGuarantee = activity.getString(R.string.label_hotel_boh_price_guarantee_getaroom_api);
            }
            if (priceGuarantee == null) {
                this.customerServiceLabel.setVisibility(View.VISIBLE);
                this.priceGuaranteeLabel.setVisibility(View.GONE);
            } else {
                this.customerServiceLabel.setVisibility(View.GONE);
                this.priceGuaranteeLabel.setVisibility(View.VISIBLE);
            }
            this.infoImage.setOnClickListener((View.OnClickListener)new BookingLabelClickListener(this, activity, bookingLabel, priceGuarantee));

        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_hotel_booking_review_policies, container, false);
        this.cancellationPolicy = (TextView)content.findViewById(R.id.hotel_booking_cancellation_policy);
        this.providerLogo = (ImageView)content.findViewById(R.id.hotel_booking_provider_logo);
        this.hotelNoticesButton = (Button)content.findViewById(R.id.hotel_booking_hotel_notices_button);
        this.customerServiceLabel = content.findViewById(R.id.review_policy_customer_service_label);
        this.priceGuaranteeLabel = content.findViewById(R.id.review_policy_price_guarantee_label);
        this.infoImage = content.findViewById(R.id.boh_info_image);
        bindView((BookActivity) getActivity(), content, BookActivity.getBookingData());
        return content;
    }
}

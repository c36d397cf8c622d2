/*
 * Screen where the user confirms the CVV for the activity's chosen payment method, which must be a
 * CreditCard. onCreate sends an analytics event. onCreateView inflates the layout and sets the
 * title on non-tablet screens. bindView fills the label and field from the card and wires the
 * continue button to CvvContinueListener, which reports the entered value back to the activity.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.util.ScreenUtils;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.payments.data.CreditCard;

public final class CvvEntryFragment extends Fragment implements BookActivity.BookActivityListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the fragment is being recreated, so the event is sent only
        // on first creation.
        if (savedInstanceState == null) {
            AnalyticsHelper.Companion.trackEvent("hotels_entercvv", (EventProperties) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final BookActivity activity = (BookActivity) getActivity();
        final View content = inflater.inflate(R.layout.fragment_hotel_boh_entercvv, container, false);

        if (!ScreenUtils.isTablet()) {
            activity.setTitle(getString(R.string.activity_label_hotel_enter_cvv));
        }
        final InAppBookingData data = BookActivity.getBookingData();
        bindView(activity, content, data);
        return content;
    }


    public void bindView(BookActivity activity, View content, InAppBookingData data) {
        final TextView cvvLabel = (TextView) content.findViewById(R.id.cvv_label);
        final TextView cvvField = (TextView) content.findViewById(R.id.cvv);
        // The cast throws if the activity's payment method is not a CreditCard. The field is
        // prefilled with any CVV the card already holds.
        CreditCard card = (CreditCard) activity.getPaymentMethod();
        cvvLabel.setText(card.getDescription());
        cvvField.setText(card.getCvv());
        content.findViewById(R.id.btn_continue).setOnClickListener((View.OnClickListener) (new CvvContinueListener(this, activity, cvvField)));
    }
}

/*
 * Shows the pre-confirmation summary of the selected room option and enables the confirm button
 * only when the booking details are complete. onCreateView looks up each label, wires the confirm
 * button and registers itself with the hosting BookActivity. It then calls bindBookingData, which
 * fills the price labels, attaches the terms switch listener and calls the three update methods.
 * onInfoChanged later reruns the confirm check and the new-user policy text. The view fields are
 * only assigned in onCreateView, so the bind and update methods rely on the view having been
 * created first.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BookingInfo;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.util.AndroidUtils;

/**
 * A fragment that summarizes a booking before it is confirmed,
 * providing top-level details to the user (cost, room type, terms and conditions).
 */
public class BookingSummaryFragment extends Fragment implements BookActivity.BookActivityListener, BookingInfo.BookingInfoListener {

    public TextView roomNameLabel;
    public TextView roomPriceLabel;
    public TextView nightCountLabel;
    public TextView subtotalLabel;
    public TextView taxesAndFeesLabel;
    public TextView totalLabel;
    public TextView totalValue;
    public TextView costChargedLabel;
    public TextView welriRiaLabel;
    public Switch tosSwitch;
    public Button confirmButton;

    public View policyReviewNewUserView;
    public View policyReviewSignedInUserView;

    public TextView acceptPoliciesNewUserLabel;

    public BookingSummaryFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_booking_summary, container, false);

        // The cast assumes the fragment is hosted by a BookActivity, whose state supplies the
        // option index, search and booking info used below.
        BookActivity bookingActivity = (BookActivity) getActivity();

        // Room Policy Views
        policyReviewNewUserView = view.findViewById(R.id.hotel_booking_policy_review_new_user);
        policyReviewSignedInUserView = view.findViewById(R.id.hotel_booking_policy_review_signed_in_user);
        acceptPoliciesNewUserLabel = (TextView) view.findViewById(R.id.hotel_booking_agree_policies_new_user_label);
        // Both policy labels get LinkMovementMethod so that links inside their HTML text respond
        // to taps instead of showing as plain text.
        final TextView finePrintLabel = (TextView) view.findViewById(R.id.hotel_booking_agree_policies_signed_in_user_label);
        finePrintLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // Make click-able links in the new user TextView
        ((TextView) view.findViewById(R.id.hotel_booking_agree_policies_new_user_label)).setMovementMethod(LinkMovementMethod.getInstance());

        // Hotel and Price Views
        roomNameLabel = (TextView) view.findViewById(R.id.hotel_summary_room_name_label);
        roomPriceLabel = (TextView) view.findViewById(R.id.hotel_summary_room_price);
        nightCountLabel = (TextView) view.findViewById(R.id.hotel_summary_number_of_nights);
        subtotalLabel = (TextView) view.findViewById(R.id.hotel_summary_subtotal);
        taxesAndFeesLabel = (TextView) view.findViewById(R.id.hotel_summary_taxes_and_fees);
        totalLabel = (TextView) view.findViewById(R.id.hotel_summary_total_label);
        totalValue = (TextView) view.findViewById(R.id.hotel_summary_total);
        costChargedLabel = (TextView) view.findViewById(R.id.hotel_summary_cost_charged);
        welriRiaLabel = (TextView) view.findViewById(R.id.send_to_welriria_label);
        welriRiaLabel.setVisibility(bookingActivity.shouldShowWelriRia() ? View.VISIBLE : View.GONE);

        tosSwitch = (Switch) view.findViewById(R.id.switch_boh_accept_tos);

        confirmButton = (Button) view.findViewById(R.id.hotel_summary_confirm_booking_button);
        confirmButton.setOnClickListener(new ConfirmBookingListener(this, bookingActivity));

        // Registration comes after every view field is assigned above, so a callback reaching this
        // fragment through the activity finds them set.
        bookingActivity.setListener(this);
        // Like the room and payment children, the summary binds the booking once its views exist.
        bindBookingData(bookingActivity, view, BookActivity.getBookingData());

        return view;
    }

    /**
     * Binds Hotel and booking data into views. Also manages the state of
     * the confirm button (disabled if the booking is missing information).
     */
    public void bindBookingData(BookActivity bookingActivity, View rootView, InAppBookingData data) {
        // The option is chosen by the activity's selected index, which must lie within the option
        // list or get throws.
        InAppBookingOption bookingOption = data.getOptions().get(bookingActivity.getSelectedOptionIndex());
        int numNights = bookingActivity.getSearch().getNightCount();

        roomNameLabel.setText(Html.fromHtml(bookingOption.getRoomType()));
        roomPriceLabel.setText(bookingOption.getAverageNightlyRate().getFormatted());
        nightCountLabel.setText(String.valueOf(numNights));
        subtotalLabel.setText(bookingOption.getRoom().getFormatted());
        taxesAndFeesLabel.setText(bookingOption.getTaxes().getFormatted());
        // The total label's string resource is formatted with the ISO currency code of the room
        // price, for example USD.
        totalLabel.setText(String.format(bookingActivity.getResources().getString(
                R.string.label_hotel_boh_total),
                bookingOption.getRoom().getCurrency().getCurrencyCode()));
        totalValue.setText(bookingOption.getTotal().getFormatted());
        // The same formatted total feeds both the total row and the cost-charged line, so after
        // binding the two show the same text.
        costChargedLabel.setText(bookingOption.getTotal().getFormatted());
        welriRiaLabel.setVisibility(bookingActivity.getSearch().isBusiness() ? View.VISIBLE : View.GONE);

        // findViewById returns null when the layout has no such switch, and in that case no terms
        // listener is attached.
        if (tosSwitch != null) {
            tosSwitch.setOnCheckedChangeListener(new TosCheckListener(this, bookingActivity));
        }

        // updateNewUserPolicyText skips a null booking info, but updateConfirmEnabled dereferences
        // it, so the activity must already hold one here.
        updatePolicyViews();
        updateNewUserPolicyText(bookingActivity.getBookingInfo());
        updateConfirmEnabled(bookingActivity.getBookingInfo());
    }

    public final void updateNewUserPolicyText(BookingInfo bookingInfo) {
        // Does nothing until both the booking info and the label exist. A null or empty e-mail
        // falls back to a default string resource in the accept text.
        if (bookingInfo != null && acceptPoliciesNewUserLabel != null) {
            // The e-mail is user input and gets escaped before it goes into the HTML text
            String email = !com.google.common.base.Strings.isNullOrEmpty(bookingInfo.getEmail()) ? TextUtils.htmlEncode(bookingInfo.getEmail()) :
                    getActivity().getString(R.string.label_hotel_boh_review_policies_new_user_default_value);
            acceptPoliciesNewUserLabel.setText(Html.fromHtml(getActivity().getString(R.string.label_hotel_boh_review_policies_new_user_accept, email)));
        }
    }

    /**
     * Event fired whenever the booking info has been mutated. This class doesn't care
     * what was changed, it re-checks whether the confirm button should be enabled
     * and refreshes the new-user policy text.
     */
    @Override
    public void onInfoChanged(BookingInfo bookingInfo) {
        updateConfirmEnabled(bookingInfo);
        updateNewUserPolicyText(bookingInfo);
    }

    public final void updatePolicyViews() {
        // Exactly one of the two policy blocks ends up visible: the signed-in one when
        // AndroidUtils reports a logged-in user, the new-user one otherwise. Nothing changes if
        // either view is missing.
        if (policyReviewNewUserView != null && policyReviewSignedInUserView != null) {
            if (AndroidUtils.isLoggedIn()) {
                policyReviewNewUserView.setVisibility(View.GONE);
                policyReviewSignedInUserView.setVisibility(View.VISIBLE);
            } else {
                policyReviewNewUserView.setVisibility(View.VISIBLE);
                policyReviewSignedInUserView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables the confirm button only when the booking has no missing information.
     */
    public final void updateConfirmEnabled(BookingInfo bookingInfo) {
        // Reads isMissingInfo on every call, so bookingInfo must not be null. The button state is
        // recomputed from scratch rather than toggled.
        boolean enable = !bookingInfo.isMissingInfo();
        confirmButton.setEnabled(enable);
    }
}

/*
 * Builds the hotel booking review screen inside a BookActivity. onCreateView inflates the layout,
 * caches its views in bindViews and fills them in bindBooking from the activity's booking data,
 * search parameters and guest. It then creates or recovers six child fragments for header, rooms,
 * guests, payment, policies and summary. The calls that use these children check them for null
 * first. Payment selection and pause events are forwarded to the payment child. Taps on the room
 * type, guest info and continue views go to listener objects that receive both this fragment and
 * the activity.
 */
package app.hotels.booking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.experiments.TravelLinksKt;
import app.hotel.helpers.BookingViews;
import com.google.common.base.Joiner;
import app.util.StringUtils;

import com.seltedex.android.R;
import com.seltedex.android.hotels.bookonhipmunk.HeaderFragment;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;
import com.seltedex.android.payments.data.PaymentMethod;

public final class BookOverviewFragment extends Fragment implements BookActivity.BookActivityListener, PaymentMethodListener {
    /**
     * View references filled by bindViews; they stay null until onCreateView has run, and
     * bindBooking and bindPrice write into them, so both need bindViews to have run first.
     */
    public View perksParent;
    public View paymentRoot;
    public ImageView paymentCardIcon;
    public View actionbarSpecContainer;
    public TextView hotelName;
    public TextView actionbarSpec;
    public TextView roomType;
    public TextView guestInfo;
    public TextView roomLabel;
    public TextView taxes;
    public TextView totalCost;
    public TextView roomCost;
    public TextView convertedTotalCostValue;
    public TextView convertedTotalCostLabel;
    public TextView paymentLabel;
    public View continueButton;

    /**
     * Child fragments: created by setupChildFragments on a fresh start, or looked up by container
     * id after recreation; null before either.
     */
    public HeaderFragment headerFragment = null;
    public RoomSelectionFragment roomsFragment = null;
    public GuestInfoFragment guestsFragment = null;
    public BookingSummaryFragment summaryFragment = null;
    public BookingPoliciesFragment policiesFragment = null;
    public PaymentMethodFragment paymentFragment = null;

    /**
     * The TextView and ImageView casts require the layout to use those view types for these ids.
     */
    public final void bindViews(View view) {
        this.actionbarSpecContainer = view.findViewById(R.id.actionbar_spec_container);
        this.perksParent = view.findViewById(R.id.smb_perks_parent);
        this.hotelName = (TextView)view.findViewById(R.id.hotel_name);
        this.actionbarSpec = (TextView)view.findViewById(R.id.actionbar_spec);
        this.roomType = (TextView)view.findViewById(R.id.room_type);
        this.guestInfo = (TextView)view.findViewById(R.id.guest_info);
        this.roomCost = (TextView)view.findViewById(R.id.room_cost);
        this.roomLabel = (TextView)view.findViewById(R.id.room_label);
        this.continueButton = view.findViewById(R.id.btn_continue);
        this.taxes = (TextView)view.findViewById(R.id.taxes);
        this.totalCost = (TextView)view.findViewById(R.id.total_cost);
        this.convertedTotalCostValue = (TextView)view.findViewById(R.id.converted_total_cost_value);
        this.convertedTotalCostLabel = (TextView)view.findViewById(R.id.converted_total_cost_label);
        this.paymentLabel = (TextView)view.findViewById(R.id.payment_label);
        this.paymentCardIcon = (ImageView)view.findViewById(R.id.payment_card_icon);
        this.paymentRoot = view.findViewById(R.id.payment_root);
    }

    /**
     * Refills the payment child's card list from the activity; it does nothing while that child is
     * null. Called from bindBooking and on every payment method selection.
     */
    public final void updatePayment(BookActivity activity) {
            PaymentMethodFragment localPaymentMethodFragment = this.paymentFragment;
            if (localPaymentMethodFragment != null)
                localPaymentMethodFragment.populateCards(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be a BookActivity, or this cast fails.
        BookActivity activity = (BookActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_hotels_bookoverview, container, false);
        // Views are bound before bindBooking, which writes straight into the cached fields. The
        // child fragment fields are only set further down, so on a fresh instance bindBooking
        // skips its calls into the children.
        bindViews((ViewGroup)view);
        bindBooking(activity, (ViewGroup)view, BookActivity.getInAppBookingData());
        View logoContainer = ((ViewGroup)view).findViewById(R.id.fragment_hotels_bookoverview);
        // Loads the booking provider's logo into the view found under the layout's own root id.
        HotelBookingOptionsFragment.loadNetworkLogo(logoContainer, ((BookActivity)getActivity()).getBookingProvider());
        // On recreation the fragment manager restores the child fragments itself; adding them
        // again would stack duplicates in each container, so the fields are looked up instead.
        if (savedInstanceState == null) {
            setupChildFragments(activity);
        } else {
            this.headerFragment = (HeaderFragment)getFragmentManager().findFragmentById(R.id.boh_hotel_header_container);
            this.roomsFragment = (RoomSelectionFragment)getFragmentManager().findFragmentById(R.id.boh_hotel_rooms_container);
            this.guestsFragment = (GuestInfoFragment)getFragmentManager().findFragmentById(R.id.boh_hotel_guests_container);
            this.paymentFragment = (PaymentMethodFragment)getFragmentManager().findFragmentById(R.id.boh_payment_method_container);
            this.policiesFragment = (BookingPoliciesFragment)getFragmentManager().findFragmentById(R.id.boh_review_policies_container);
            this.summaryFragment = (BookingSummaryFragment)getFragmentManager().findFragmentById(R.id.boh_booking_summary_container);
        }
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        getActivity().setTitle(getString(R.string.activity_label_hotel_book));
    }

    /**
     * Clears the payment child's add-card form when payment pauses; it does nothing while that
     * child is null.
     */
    public void onPaymentPause() {
        PaymentMethodFragment localPaymentMethodFragment = this.paymentFragment;
        if (localPaymentMethodFragment != null)
            localPaymentMethodFragment.resetAddCardForm();
    }

    /**
     * Each child is added to its container in its own transaction. commit only schedules the
     * transaction, so the children are not yet attached when the header setters below run.
     */
    public final void setupChildFragments(BookActivity activity){
        this.headerFragment = new HeaderFragment();
        this.roomsFragment = new RoomSelectionFragment();
        this.guestsFragment = new GuestInfoFragment();
        this.paymentFragment = new PaymentMethodFragment();
        this.policiesFragment = new BookingPoliciesFragment();
        this.summaryFragment = new BookingSummaryFragment();

        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_hotel_header_container, (Fragment)this.headerFragment);
        trans.commit();

        trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_hotel_rooms_container, (Fragment)this.roomsFragment);
        trans.commit();

        trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_hotel_guests_container, (Fragment)this.guestsFragment);
        trans.commit();

        trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_payment_method_container, (Fragment)this.paymentFragment);
        trans.commit();

        trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_review_policies_container, (Fragment)this.policiesFragment);
        trans.commit();

        trans = getFragmentManager().beginTransaction();
        trans.add(R.id.boh_booking_summary_container, (Fragment)this.summaryFragment);
        trans.commit();

        //try to init values from the params provided by activity
        if (this.headerFragment != null) {
            this.headerFragment.setHotelName(activity.getHotel());
            this.headerFragment.setImageUrl(activity.getHotelInfo());
            this.headerFragment.setHotelSearch(activity.getSearchParams());
            // The setPerksVisible call passes the booking state after the hotel info was
            // passed.
            this.headerFragment.setPerksVisible(activity.getBookingState());
        }
    }

    /**
     * With a null booking or no options it returns at once, leaving the views unfilled and no
     * click listeners attached. The activity's selected option index must lie within the option
     * list.
     */
    public void bindBooking(BookActivity activity, View view, InAppBookingData booking) {
        if (booking == null || booking.getOptions().size() == 0) {
            return;
        }
        activity.getHotel();
        int numGuests = activity.getSearchParams().getGuestCount();
        long checkIn = activity.getSearchParams().getCheckIn();
        long checkOut = activity.getSearchParams().getCheckOut();
        int rooms = activity.getSearchParams().getRoomCount();
        this.hotelName.setVisibility(View.GONE);
        this.actionbarSpecContainer.setVisibility(View.GONE);
        String actionbarSpecLabel = BookingViews.formatBookingSummary(activity, checkIn, checkOut, numGuests, rooms);
        this.actionbarSpec.setText((CharSequence)actionbarSpecLabel);
        // The perks row is shown only when the activity's travel link carries a summary discount.
        if (TravelLinksKt.hasSummaryDiscount(activity.getTravelLink())) {
            this.perksParent.setVisibility(View.VISIBLE);
        } else {
            this.perksParent.setVisibility(View.GONE);
        }
        InAppBookingOption bookingOption = booking.getOptions().get(activity.getSelectedOptionIndex());
        this.roomType.setText((CharSequence)bookingOption.getRoomType());
        String firstName = activity.getGuest().getFirstName();
        String lastName = activity.getGuest().getLastName();
        // skipNulls drops a null part, so (null, "Doe") gives "Doe". Only (null, null), or a null
        // beside an empty string, gives the empty result that shows the name prompt; two empty
        // strings join to a single space.
        String fullName = Joiner.on(" ").skipNulls().join(firstName, lastName);
        if (com.google.common.base.Strings.isNullOrEmpty(fullName)) {
            setColoredText((Context)activity, guestInfo, R.string.label_name_required);
        } else
        if (com.google.common.base.Strings.isNullOrEmpty(activity.getGuest().getPhoneNumber())) {
            setColoredText((Context)activity, guestInfo, R.string.label_phone_required);
        } else {
            String plus = "";
            // With 3 guests the text becomes the full name followed by the spaced plus sign and 2,
            // the number of other guests.
            if (numGuests > 1) {
                plus = StringUtils.wrapWithSpaces("+") +
                        (numGuests - 1);
            }
            this.guestInfo.setText((CharSequence)(fullName + plus));
        }
        updatePayment(activity);
        this.roomType.setOnClickListener((View.OnClickListener)new BookActivityClickListener(this, activity));
        this.guestInfo.setOnClickListener(new BookButtonClickListener(this, activity));
        int nights = activity.getSearchParams().getNightCount();
        int roomCount = activity.getSearchParams().getRoomCount();
        Resources res = activity.getResources();
        // For 2 rooms and 3 nights this is the rooms plural formatted with 2, a space, and the
        // nights plural formatted with 3 in parentheses. getQuantityString picks each form by the
        // locale's plural rules.
        String roomsString = res.getQuantityString(R.plurals.rooms, roomCount, roomCount);
        String nightsString = "(" + res.getQuantityString(R.plurals.nights, nights, nights) + ")";
        this.roomLabel.setText(roomsString + " " + nightsString);
        this.roomCost.setText(bookingOption.getRoom().getFormatted());
        this.taxes.setText(bookingOption.getTaxes().getFormatted());
        bindPrice(bookingOption);
        this.continueButton.setOnClickListener(new BookAltButtonClickListener(this, activity));
        // Each child gets the same activity, root view and booking, and is skipped while its field
        // is null.
        RoomSelectionFragment localRoomSelectionFragment = this.roomsFragment;
        if (localRoomSelectionFragment != null)
            localRoomSelectionFragment.populateRooms(activity, view, booking);
        BookingSummaryFragment localBookingSummaryFragment = this.summaryFragment;
        if (localBookingSummaryFragment != null)
            localBookingSummaryFragment.bindBookingData(activity, view, booking);
        BookingPoliciesFragment localBookingPoliciesFragment = this.policiesFragment;
        if (localBookingPoliciesFragment != null)
            localBookingPoliciesFragment.bindView(activity, view, booking);
        // The header's perks visibility is refreshed from the current booking state, as
        // setupChildFragments also does.
        HeaderFragment localHeaderFragment = this.headerFragment;
        if (localHeaderFragment != null)
            localHeaderFragment.setPerksVisible(activity.getBookingState());
    }

    /**
     * The label's format string receives the converted currency's code. When the option has no
     * meaningful converted price, both converted views are hidden; this method does not set them
     * visible again on a later call.
     */
    public final void bindPrice(InAppBookingOption booking) {
        this.convertedTotalCostLabel.setText(String.format(getString(R.string.label_approximate_cost_code), booking.getTotalConvertedToUsersCurrency().getCode()));
        this.totalCost.setText(booking.getTotal().getFormatted());
        this.convertedTotalCostValue.setText(booking.getTotalConvertedToUsersCurrency().getFormatted());
        if (!booking.containsMeaningfulConvertedPrice()) {
            this.convertedTotalCostValue.setVisibility(View.GONE);
            this.convertedTotalCostLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod method) {
        updatePayment((BookActivity)getActivity());
    }

    /**
     * Colors the whole resource string, from 0 to its length, with one hipBlue
     * ForegroundColorSpan; used for the name and phone prompts.
     */
    public final void setColoredText(Context context, TextView view, int stringRes) {
        String str = getString(stringRes);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(str);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hipBlue)), 0, spannable.length(), 0);
        view.setText((CharSequence)spannable);
    }
}

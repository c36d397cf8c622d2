/*
 * Books a hotel room inside the app as a chain of screens that share this activity's fields.
 * onCreate reads the hotel and search extras and starts a loader for the bookable options.
 * onBookingDataLoaded stores the options in the static bookingData and shows the room list.
 * selectRoom then opens or refreshes the overview, and card choices reach every
 * PaymentMethodListener fragment. confirmBooking checks the form and either asks for a CVV or
 * calls submitBooking. That passes a BookServiceLauncher to requestAuthToken, and
 * onResultDelivered opens the new booking, retries one refused token, or returns to the overview
 * with an error.
 */
package com.seltedex.android.hotels.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BookingInfo;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.data.InAppBookingOption;
import com.seltedex.android.hotels.data.smb.SMBOffer;
import com.seltedex.android.hotels.data.smb.SMBSummary;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.data.CreditCard;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.payments.data.PaymentMethod;
import com.seltedex.android.payments.data.SimpleCreditCard;

import app.experiments.TravelLinksKt;
import app.hotels.booking.ActivityResultRunnable;
import app.hotels.booking.BookOverviewFragment;
import app.hotels.booking.BookServiceLauncher;
import app.hotels.booking.BookingDataCommand;
import app.hotels.booking.BookingNoticeFragment;
import app.hotels.booking.BookingProgressFragment;
import app.hotels.booking.CvvEntryFragment;
import app.hotels.booking.InAppBookingOptionsLoader;
import app.hotels.booking.PaymentMethodListener;
import app.hotels.booking.RoomTypesFragment;

import java.util.ArrayList;
import java.util.UUID;

/**
 * In-app booking of a hotel room. Loads the bookable options of the hotel, lets the user pick a
 * room, fill in the guests and the payment, and books through BookService. Started by
 * {@link HotelBookingOptionsFragment#bookOption} with {@link #createIntent} (request code 110).
 */
public class BookActivity extends BaseActivity {

    /** Marks the fragments that only live inside this activity. */
    public interface BookActivityListener {
    }

    /**
     * Keys shared by createIntent and onCreate; the SMB discount and easy-expense extras are only
     * written when an offer is given.
     */
    public static final String EXTRA_HOTEL_ID = "BookActivity.EXTRA.hotel_id";
    public static final String EXTRA_HOTEL_KIND = "BookActivity.EXTRA.hotel_kind";
    public static final String EXTRA_HOTEL_NAME = "BookActivity.EXTRA.hotel_name";
    public static final String EXTRA_HOTEL_IMAGE = "BookActivity.EXTRA.hotel_image";
    public static final String EXTRA_PROVIDER = "BookActivity.EXTRA.provider";
    public static final String EXTRA_SEARCH = "BookActivity.EXTRA.search";
    public static final String EXTRA_SMB_DISCOUNT = "BookActivity.EXTRA.smb_discount";
    public static final String EXTRA_EASY_EXPENSE = "BookActivity.EXTRA.easy_expense";
    public static final String EXTRA_COUPON_CODE = "BookActivity.EXTRA.coupon_code";

    /** Result codes of BookService. */
    public static final int RESULT_BOOKED = 908;
    /**
     * Compared in onResultDelivered: RESULT_BOOKED opens the booking, RESULT_FORBIDDEN gets one
     * retry, RESULT_CVC_ERROR also clears the CVV, and any other code goes down the error-dialog
     * path.
     */
    public static final int RESULT_FORBIDDEN = -890;
    public static final int RESULT_CVC_ERROR = 78263;
    public static final int RESULT_UNKNOWN_ERROR = -8079;

    /** The bookable options of the hotel being booked, shared with the booking fragments. */
    public static InAppBookingData bookingData;

    /**
     * Filled from the intent in onCreate; search is read by the loader and by submitBooking, while
     * getRoomCount treats a null search as one room.
     */
    public String hotelId;
    public String hotelKind;
    public String hotelName;
    public String hotelImage;
    public String provider;
    public HotelSearch search;
    public SMBSummary travelLink;
    public String couponCode;

    /**
     * The first room's guest; it is final, so listeners added through setListener stay attached
     * for the activity's whole life.
     */
    public final BookingInfo bookingInfo = BookingInfo.create();
    /** The other rooms' guests, one entry per extra room. */
    public final ArrayList<BookingInfo> moreRooms = new ArrayList<>();
    /** The children's ages, sent as child_ages: the hotel search holds no children. */
    public int[] guestAges = new int[0];
    /**
     * Index into bookingData's options; reset to 0 on each successful load and changed by
     * selectRoom.
     */
    public int selectedOptionIndex;
    /**
     * Stays null until a card is picked or added, and onNewCardSelected sets it back to null, so
     * confirmBooking keeps asking for a payment until a card is set.
     */
    public PaymentMethod paymentMethod;
    public boolean newCardSelected;
    /**
     * The CVV typed for the current card; cleared whenever the payment method changes or a CVC
     * error comes back.
     */
    public String cvv;
    /**
     * Sent with every submission and kept across retries, so a resent booking carries the same id;
     * it is only replaced when a result sets BookService.EXTRA.ResetUniqueId.
     */
    public String uniqueId = UUID.randomUUID().toString();
    /** Whether a booking refused for its token was already sent again. */
    public boolean authRetried;

    /**
     * Builds the launch intent; the discount is stored as an int percent, 0 when the offer has no
     * discount, so an offer with no discount still yields a travelLink whose discount is 0.
     */
    public static Intent createIntent(Activity activity, String hotelId, String kind, String name,
                                      String image, String provider, HotelSearch search,
                                      SMBOffer smbOffer, String couponCode) {
        Intent intent = new Intent(activity, BookActivity.class);
        intent.putExtra(EXTRA_HOTEL_ID, hotelId);
        intent.putExtra(EXTRA_HOTEL_KIND, kind);
        intent.putExtra(EXTRA_HOTEL_NAME, name);
        intent.putExtra(EXTRA_HOTEL_IMAGE, image);
        intent.putExtra(EXTRA_PROVIDER, provider);
        intent.putExtra(EXTRA_SEARCH, search);
        if (smbOffer != null) {
            intent.putExtra(EXTRA_SMB_DISCOUNT,
                    smbOffer.getDiscount() == null ? 0 : smbOffer.getDiscount().getPercent());
            intent.putExtra(EXTRA_EASY_EXPENSE, smbOffer.getHasEasyExpense());
        }
        intent.putExtra(EXTRA_COUPON_CODE, couponCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book);
        setupActionBar();
        Intent intent = getIntent();
        hotelId = intent.getStringExtra(EXTRA_HOTEL_ID);
        hotelKind = intent.getStringExtra(EXTRA_HOTEL_KIND);
        hotelName = intent.getStringExtra(EXTRA_HOTEL_NAME);
        hotelImage = intent.getStringExtra(EXTRA_HOTEL_IMAGE);
        provider = intent.getStringExtra(EXTRA_PROVIDER);
        search = intent.getParcelableExtra(EXTRA_SEARCH);
        couponCode = intent.getStringExtra(EXTRA_COUPON_CODE);
        // The discount extra exists only when createIntent received an offer, so without one
        // travelLink stays null.
        if (intent.hasExtra(EXTRA_SMB_DISCOUNT)) {
            travelLink = new SMBSummary(intent.getBooleanExtra(EXTRA_EASY_EXPENSE, false),
                    intent.getIntExtra(EXTRA_SMB_DISCOUNT, 0));
        }
        // Adds one extra BookingInfo per room after the first, for example two entries for a
        // three-room search and none for one room or a null search.
        for (int i = 1; i < getRoomCount(this); i++) {
            moreRooms.add(BookingInfo.create());
        }
        setTitle(getString(R.string.activity_label_hotel_book));
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // Loader id 0; forceLoad makes the loader fetch now rather than waiting to be started.
        LoaderManager.getInstance(this).initLoader(0, null, new BookingDataCallback(this)).forceLoad();
    }

    /** Loads the bookable options, then hands them to the activity on the main thread. */
    public static class BookingDataCallback implements LoaderManager.LoaderCallbacks<InAppBookingData> {
        public final BookActivity activity;

        public BookingDataCallback(BookActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<InAppBookingData> onCreateLoader(int id, Bundle args) {
            Intent intent = activity.getIntent();
            HotelSearch search = activity.search;
            // Needs activity.search, which onCreate sets before initLoader runs; the clicked price
            // and currency extras default to 0 and null when absent.
            return new InAppBookingOptionsLoader(activity, activity.hotelId, search.getCheckIn(),
                    search.getCheckOut(), search.getGuestCount(), search.getRoomCount(),
                    activity.provider,
                    intent.getDoubleExtra("HotelBookingOptionsFragment.EXTRA.clicked_price", 0),
                    intent.getStringExtra("HotelBookingOptionsFragment.EXTRA.clicked_currency"),
                    activity.couponCode);
        }

        @Override
        public void onLoadFinished(Loader<InAppBookingData> loader, InAppBookingData data) {
            // Fragment transactions may not run inside onLoadFinished.
            new Handler(Looper.getMainLooper()).post(new BookingDataCommand(this, data));
        }

        @Override
        public void onLoaderReset(Loader<InAppBookingData> loader) {
        }
    }

    /**
     * The spinner is hidden even when the activity is finishing; null or empty options show the
     * unknown-error dialog and leave bookingData untouched.
     */
    public void onBookingDataLoaded(InAppBookingData data) {
        findViewById(R.id.loading).setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        if (data == null || data.getOptions().isEmpty()) {
            showError(getString(R.string.desc_booking_unknown_error));
            return;
        }
        // Static, so the options outlive this activity and are what the booking fragments read
        // through getBookingData and getInAppBookingData.
        bookingData = data;
        selectedOptionIndex = 0;
        replaceFragment(R.id.fragment_container, new RoomTypesFragment(), "roomtypes", null);
    }

    public static InAppBookingData getBookingData() {
        return bookingData;
    }

    public static InAppBookingData getInAppBookingData() {
        return bookingData;
    }

    public static BookingInfo getGuestInfo(BookActivity activity) {
        return activity.bookingInfo;
    }

    public static int getRoomCount(BookActivity activity) {
        return activity.search == null ? 1 : activity.search.getRoomCount();
    }

    // What the fragments read

    public String getHotel() {
        return hotelName;
    }

    /**
     * Returns the image extra, not any other hotel detail.
     */
    public String getHotelInfo() {
        return hotelImage;
    }

    /** Whether the header shows the perks of a business (SMB) rate. */
    public boolean getBookingState() {
        return TravelLinksKt.hasSummaryDiscount(travelLink);
    }

    public HotelSearch getSearch() {
        return search;
    }

    public HotelSearch getSearchParams() {
        return search;
    }

    public SMBSummary getTravelLink() {
        return travelLink;
    }

    public String getBookingProvider() {
        return provider;
    }

    public String getProviderKey() {
        // Comes from the currently selected option, not from the provider extra read in onCreate.
        return getSelectedOption().getProviderCode();
    }

    public BookingInfo getGuest() {
        return bookingInfo;
    }

    public BookingInfo getBookingInfo() {
        return bookingInfo;
    }

    public int[] getGuestAges() {
        return guestAges;
    }

    public int getSelectedOptionIndex() {
        return selectedOptionIndex;
    }

    public int getSelectedRoomIndex() {
        return selectedOptionIndex;
    }

    public InAppBookingOption getSelectedOption() {
        // Valid only after onBookingDataLoaded has stored non-empty options; before that
        // bookingData is null.
        return bookingData.getOptions().get(selectedOptionIndex);
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isNewCardSelected() {
        return newCardSelected;
    }

    /** A new card must be entered when the account has no saved card. */
    public boolean isNewCardRequired() {
        // Reads the saved cards on every call, so a card saved meanwhile changes the answer.
        return SimpleCreditCard.loadSavedCards().isEmpty();
    }

    public boolean shouldShowWelriRia() {
        return search != null && search.isBusiness();
    }

    public void setListener(BookingInfo.BookingInfoListener listener) {
        bookingInfo.subscribeToInfo(listener);
    }

    // Rooms

    public void selectRoom(int index) {
        // Three cases: with no overview yet it is created; a visible overview is rebound in place;
        // a hidden one is popped back to, and flag 1 is POP_BACK_STACK_INCLUSIVE.
        selectedOptionIndex = index;
        Fragment overview = getSupportFragmentManager().findFragmentByTag("overview");
        if (overview == null) {
            replaceFragment(R.id.fragment_container, new BookOverviewFragment(), "overview", "roomtypes");
        } else if (overview.isVisible()) {
            ((BookOverviewFragment) overview).bindBooking(this, overview.getView(), bookingData);
        } else {
            // Back to the overview, whose new view binds the selected room.
            getSupportFragmentManager().popBackStack("overview", 1);
        }
    }

    /**
     * The details screen answers with a room index, which handleActivityResult passes to
     * selectRoom.
     */
    public void showRoomDetails(int index) {
        InAppBookingOption option = bookingData.getOptions().get(index);
        Intent intent = new Intent(this, RoomDetailsActivity.class);
        intent.putExtra(RoomDetailsActivity.Companion.getRoomIndexExtra(), index);
        intent.putExtra(RoomDetailsActivity.Companion.getRoomTypeExtra(), option.getRoomType());
        intent.putExtra(RoomDetailsActivity.Companion.getRoomDescriptionExtra(), option.getRoomTypeDescriptionLong());
        intent.putExtra(RoomDetailsActivity.Companion.getCancellationPolicyExtra(), option.getCancellationPolicy());
        intent.putExtra(RoomDetailsActivity.Companion.getCheckInInstructionsExtra(), option.getCheckinInstructions());
        startActivityForResult(intent, RoomDetailsActivity.Companion.getRequestCode());
    }

    /** The room type row of the overview: back to the room list. */
    public void onBookClicked() {
        replaceFragment(R.id.fragment_container, new RoomTypesFragment(), "roomtypes", "overview");
    }

    /** The guest row of the overview: brings the guest form into view. */
    public void onBookButtonClick() {
        // Does nothing when the guest form is not in the current layout; requestChildFocus asks
        // the parent to bring it into view.
        View guests = findViewById(R.id.boh_hotel_guests_container);
        if (guests != null) {
            guests.requestFocus();
            guests.getParent().requestChildFocus(guests, guests);
        }
    }

    public void showBookingInfo(String label, String price) {
        Intent intent = new Intent(this, CustomerServiceInfoActivity.class);
        intent.putExtra(CustomerServiceInfoActivity.Companion.getProviderNameKey(), label);
        intent.putExtra(CustomerServiceInfoActivity.Companion.getPriceGuaranteeKey(), price);
        startActivity(intent);
    }

    public void showHotelPolicy(String policy) {
        showNotice(getString(R.string.label_hotel_policy), policy);
    }

    public void showNotice(String title, String message) {
        BookingNoticeFragment notice = new BookingNoticeFragment();
        notice.setContent(title, message);
        replaceFragment(R.id.fragment_container, notice, "notice", "overview");
    }

    // Payment

    public void onCardSelected(SimpleCreditCard card) {
        // Choosing a saved card clears newCardSelected, and setPaymentMethod also drops any CVV
        // typed for an earlier card.
        newCardSelected = false;
        setPaymentMethod(card);
    }

    /**
     * Leaves paymentMethod null until onCardAdded supplies the new card, so confirmBooking cannot
     * submit in between.
     */
    public void onNewCardSelected() {
        newCardSelected = true;
        paymentMethod = null;
        cvv = null;
    }

    public void onCardAdded(FullCreditCard card) {
        newCardSelected = false;
        setPaymentMethod(card);
    }

    public void setPaymentMethod(PaymentMethod method) {
        paymentMethod = method;
        cvv = null;
        // Walks every top-level fragment and, through notifyPaymentListeners, each nested child
        // fragment, so listeners at any depth learn the new method.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            notifyPaymentListeners(fragment, method);
        }
    }

    public void notifyPaymentListeners(Fragment fragment, PaymentMethod method) {
        if (fragment instanceof PaymentMethodListener) {
            ((PaymentMethodListener) fragment).onPaymentMethodSelected(method);
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            notifyPaymentListeners(child, method);
        }
    }

    // Booking

    /** The continue button of the overview. */
    public void onAltBookButtonClick() {
        confirmBooking();
    }

    public void confirmBooking() {
        // Checks run in a fixed order: name, payment, terms, then CVV. The first failing check
        // shows its toast and stops. A FullCreditCard never goes to the CVV screen.
        if (bookingInfo.isMissingInfo()) {
            Toast.makeText(this, R.string.label_name_required, Toast.LENGTH_LONG).show();
        } else if (paymentMethod == null) {
            Toast.makeText(this, R.string.desc_booking_choose_payment, Toast.LENGTH_LONG).show();
        } else if (!bookingInfo.getAcceptTOS()) {
            Toast.makeText(this, R.string.desc_booking_accept_tos, Toast.LENGTH_LONG).show();
        } else if (paymentMethod.requiresCvv() && cvv == null
                && !(paymentMethod instanceof FullCreditCard)) {
            replaceFragment(R.id.fragment_container, new CvvEntryFragment(), "cvv", "overview");
        } else {
            submitBooking();
        }
    }

    public void onCvvEntered(String enteredCvv) {
        // Only a minimum length is checked: "12" is rejected while "123" or "1234" is accepted.
        if (enteredCvv.length() < 3) {
            Toast.makeText(this, R.string.desc_booking_invalid_cvv, Toast.LENGTH_LONG).show();
            return;
        }
        cvv = enteredCvv;
        ((CreditCard) paymentMethod).setCvv(enteredCvv);
        submitBooking();
    }

    public void submitBooking() {
        replaceFragment(R.id.fragment_container, new BookingProgressFragment(), "progress", "overview");
        // cardId is null for a method that is not a CreditCard. When cvv is null, the CVV is read
        // from the card itself, as for a FullCreditCard that skipped the CVV screen.
        String cardId = paymentMethod instanceof CreditCard ? ((CreditCard) paymentMethod).getCardId() : null;
        // Child ages go out as strings, for example {4, 9} becomes ["4", "9"]; with the default
        // empty array the list is empty.
        ArrayList<String> ages = new ArrayList<>();
        for (int age : guestAges) {
            ages.add(String.valueOf(age));
        }
        requestAuthToken(new BookServiceLauncher(this, cardId, search.getGuestCount(), ages,
                cvv == null ? ((CreditCard) paymentMethod).getCvv() : cvv,
                bookingInfo.getFirstName(), bookingInfo.getLastName(),
                getSelectedOption().getBookingData(), bookingInfo.getPhoneNumber(), uniqueId));
    }

    @Override
    public void onResultDelivered(int resultCode, Bundle resultData) {
        if (resultCode == RESULT_BOOKED) {
            // newBooking true makes the booking screen treat this as a fresh booking; RESULT_OK
            // then tells the opening screen the booking went through.
            Intent intent = new Intent(this, ViewBookingActivity.class);
            intent.putExtra("bookingId", resultData.getString("bookingId"));
            intent.putExtra("newBooking", true);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
            return;
        }
        // authRetried is only ever set to true here, so a second refusal in the same activity
        // falls through to the error path.
        if (resultCode == RESULT_FORBIDDEN && !authRetried) {
            // The token was refused: ask for a token again and send the same booking once more.
            authRetried = true;
            getSupportFragmentManager().popBackStack("overview", 1);
            submitBooking();
            return;
        }
        // Back to the overview: the progress and CVV screens leave under the same name.
        getSupportFragmentManager().popBackStack("overview", 1);
        // Without this flag the next submission reuses the same id.
        if (resultData.getBoolean("BookService.EXTRA.ResetUniqueId", false)) {
            uniqueId = UUID.randomUUID().toString();
        }
        // With cvv cleared, the next confirmBooking opens the CVV screen again for a card that
        // needs one.
        if (resultCode == RESULT_CVC_ERROR) {
            cvv = null;
        }
        String message = resultData.getString("errorMessage");
        // A result without errorMessage gets the generic message and also records the
        // unspecified-error event.
        if (message == null) {
            onUnspecifiedError();
        } else {
            showError(message);
        }
    }

    public void onUnspecifiedError() {
        NewRelicHelper.Companion.recordEvent(NREvents.EVENT_BOOKACTIVITY_UNSPECIFIED_ERROR);
        showError(getString(R.string.desc_booking_unknown_error));
    }

    public void showError(String message) {
        createErrorDialog(message).show();
    }

    public AlertDialog createErrorDialog(String message) {
        // Recorded every time a dialog is built, including for the unspecified error.
        NewRelicHelper.Companion.recordEvent(NREvents.VIEW_BOOKACTIVITY_CREATE_ERROR_DIALOG);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.label_booking_error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments may only change once the activity has resumed.
        new Handler(Looper.getMainLooper()).post(new ActivityResultRunnable(this, requestCode, resultCode, data));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK room-details result with data is handled; a missing index keeps the current
        // selection, which selectRoom still applies.
        if (requestCode == RoomDetailsActivity.Companion.getRequestCode() && resultCode == RESULT_OK
                && data != null) {
            selectRoom(data.getIntExtra(RoomDetailsActivity.Companion.getResultExtraKey(), selectedOptionIndex));
        }
    }
}

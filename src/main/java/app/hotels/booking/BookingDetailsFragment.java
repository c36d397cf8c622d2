/*
 * Shows one hotel booking in a screen hosted by ViewBookingActivity. onCreateView inflates the
 * layout and caches its views. showBooking then keeps the first booking it gets and runs
 * bindBooking to fill in the text, map snapshot, image, status badge and action buttons. Intent
 * extras (upcomingBooking, pastBooking, newBooking) choose which status and buttons appear.
 * Cancelling goes either to CancelBookingActivity with request code 5, whose OK answer rebinds the
 * same booking as cancelled, or to a dialog. The share item builds an HTML summary, and the
 * calendar button opens an all-day event insert through CalendarContract.
 */
package app.hotels.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Joiner;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.CancelBookingActivity;
import com.seltedex.android.hotels.ui.HotelHeaderView;
import com.seltedex.android.hotels.ui.ViewBookingActivity;
import com.seltedex.android.ui.ObservableScrollView;
import com.seltedex.android.ui.SafeImageView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.HtmlGenerator;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.base.BaseFragment;
import app.hotel.helpers.BookingEmailText;
import app.hotel.helpers.BookingViews;
import app.util.AppDateFormats;
import app.util.ShareIntentBuilder;
import app.util.StringUtils;

import java.util.Date;

public final class BookingDetailsFragment extends BaseFragment implements ViewBookingActivity.BookingListener, OnMapReadyCallback {

   /**
    * Set from the intent by readIntentFlags: upcomingBooking picks the upcoming badge with cancel
    * and calendar actions, and pastBooking picks the past badge with the cancel button hidden.
    */
   public boolean upcomingBooking = false;
   public boolean pastBooking = false;
   /**
    * Not the newBooking intent extra, which isNewBooking reads: only onActivityResult sets this,
    * after a confirmed cancel, and bindBooking then shows the cancelled status stamped with the
    * current time.
    */
   public boolean newBooking = false;

   /**
    * Null until showBooking sets it once, since later showBooking calls are ignored; every bind
    * method assumes it is non-null.
    */
   public HotelBooking booking;

   public TextView headerHotelName;
   public TextView headerHotelDetails;

   public TextView confirmationCodeView;
   public TextView guestsView;
   public TextView roomDescriptionView;
   public TextView cancellationPolicyView;
   public TextView bookingDateView;
   public TextView bookerSupportNumberView;
   public TextView bookerNameView;
   public TextView phoneNumberView;
   public TextView statusView;

   public Button receiptButton;
   public Button addToCalendarButton;
   public Button cancelButton;

   /**
    * Passed from loadMap to onMapReady, which uses its location for the marker and camera.
    */
   public Hotel hotel;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed for onCreateOptionsMenu to run, so the share item can appear.
      setHasOptionsMenu(true);

      // Only on a fresh start, so recreating the fragment after a configuration change does not
      // log the booking view a second time.
      if (savedInstanceState == null) {
         AnalyticsHelper.Companion.trackEvent("hotels_bookingrecord", (EventProperties) null);
      }

      readIntentFlags();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Same check as bindMap, so loadMap only looks up map_snapshot when it was added here;
      // otherwise bindMap hides the map views instead.
      if (AndroidUtils.isMapAvailable()) addFragment(R.id.map_snapshot,
              new SupportMapFragment(),
              "map_snapshot");
   }


   public void readIntentFlags() {
      final Intent intent = getActivity().getIntent();
      // Both extras default to false when the intent does not carry them.
      upcomingBooking = intent.getBooleanExtra(
         "upcomingBooking", false);
      pastBooking = intent.getBooleanExtra(
         "pastBooking", false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
      final View v = inflater.inflate(
         R.layout.fragment_hotels_bookingdetails, container, false);
      bindViews(v);
      return v;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.viewbooking, menu);
      boolean pastBooking = getActivity().getIntent().getBooleanExtra(
              "pastBooking", false);
      // The share item stays only for a loaded booking that is not cancelled, is API-cancellable
      // and is not past, and only when sharing is available. bindBooking invalidates the menu so
      // this check runs again once booking is set.
      if (booking == null || booking.isCanceled() || !booking.isApiCancellable() || pastBooking || !AndroidUtils.canShare()) {
         menu.removeItem(R.id.menu_share_booking);
      }

      // A booking just made gets a close icon in place of the usual navigation icon.
      if (isNewBooking()) {
         final BaseActivity activity = (BaseActivity) getActivity();
         activity.getToolbar().setNavigationIcon(R.drawable.ic_closethin);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.menu_share_booking:
            shareBooking();
            return true;
      }
      return false;
   }

   public boolean isNewBooking() {
      // Reads the intent extra on every call, defaulting to false; it does not read the newBooking
      // field.
      return getActivity().getIntent().getBooleanExtra("newBooking", false);
   }

   public void shareBooking() {
      AnalyticsHelper.Companion.trackEvent("hotels_bookingsendclicked", (EventProperties) null);

      ShareIntentBuilder builder = new ShareIntentBuilder(getActivity());
      // The subject is the itinerary title, a space, then the stay's dates from buildDatesSummary.
      builder.subject.append(getString(R.string.itin_hotel_title) + " " + buildDatesSummary(booking));
      builder.body.setHtml(buildShareText(booking));
      startActivity(builder.buildIntent());
   }

   public String buildDatesSummary(HotelBooking booking) {
      // Check-in and check-out are each formatted in UTC, then joined by an em dash passed through
      // StringUtils.wrapWithSpaces.
      String start = AppDateFormats.formatDateRangeUtc(booking.getCheckin());
      String end = AppDateFormats.formatDateRangeUtc(booking.getCheckout());
      return Joiner.on(StringUtils.wrapWithSpaces("\u2014"))
            .join(start, end);
   }

   public String buildGuestsSummary(HotelBooking booking) {
      Resources resources = getResources();
      // getQuantityString picks the plural form from the count and formats that same count into
      // it. In English, 2 guests, 3 nights and 1 room give the plural guest and night forms and
      // the singular room form, joined by a wrapped bullet.
      String guests = resources.getQuantityString(R.plurals.guests, booking.getGuests(), booking.getGuests());
      String nights = resources.getQuantityString(R.plurals.nights, booking.getNights(), booking.getNights());
      String rooms = resources.getQuantityString(R.plurals.rooms, booking.getRooms(), booking.getRooms());
      return Joiner.on(StringUtils.wrapWithSpaces("\u2022"))
            .join(guests, nights, rooms);
   }

   public String buildShareText(HotelBooking booking) {
      // Builds the share body in this order: a level-2 heading, the underlined hotel name, dates
      // and guests lines, a reservation block (code, guest, room, booking time, total), then
      // description, phone and two address lines.
      HtmlGenerator html = new HtmlGenerator();
      html.setHeadingLevel(2);
      html.addHeading(getString(R.string.itin_hotel_booking_details_title));
      html.addLineBreak();

      html.addText(booking.getHotel().getName(), HtmlGenerator.HtmlAttributes.UNDERLINE);
      html.addLineBreak();

      html.addLine(buildDatesSummary(booking));
      html.addLine(buildGuestsSummary(booking));
      html.addLineBreak();

      html.addText(getString(R.string.itin_hotel_reservation_info), HtmlGenerator.HtmlAttributes.UNDERLINE);
      html.addLine(getString(R.string.itin_hotel_confirmation_code) + ": " + booking.getConfirmationCode());
      html.addLine(getString(R.string.itin_hotel_guest) + ": " + booking.getFirstName() + " " + booking.getLastName());
      html.addLine(getString(R.string.itin_hotel_room_type) + ": " + booking.getRoomDescription());
      html.addLine(getString(R.string.itin_hotel_booked) + ": " + AppDateFormats.formatDateRangeUtc(booking.getCreated()));
      html.addLine(getString(R.string.itin_hotel_total_cost) + ": " + booking.getPrice().getFormatted());
      html.addLineBreak();

      html.addText(getString(R.string.label_hotel_description), HtmlGenerator.HtmlAttributes.UNDERLINE);
      // The description heading is always written, but the text under it only when it is
      // non-empty.
      if (!TextUtils.isEmpty(booking.getHotel().getDescription())) {
         html.addLineBreak();
         html.addLine(booking.getHotel().getDescription());
      }
      html.addLineBreak();
      html.addLine(booking.getHotel().getFormattedPhoneNumber());
      html.addLineBreak();
      html.addLine(booking.getHotel().getAddressLine1());
      html.addLine(booking.getHotel().getAddressLine2());

      return html.toString();
   }

   public void bindViews(View v) {
      // Both containers are shown as soon as views are bound, before any booking arrives.
      v.findViewById(R.id.hotel_booking_details_container).setVisibility(View.VISIBLE);
      v.findViewById(R.id.hotel_booking_codes_container).setVisibility(View.VISIBLE);

      headerHotelName = (TextView) v.findViewById(R.id.header_hotel_name);
      headerHotelDetails = (TextView) v.findViewById(R.id.header_hotel_details);
      confirmationCodeView = (TextView) v.findViewById(R.id.hotel_confirmation_code);
      guestsView = (TextView) v.findViewById(R.id.hotel_booking_guests);
      roomDescriptionView = (TextView) v.findViewById(R.id.hotel_booking_room_description);
      bookingDateView = (TextView) v.findViewById(R.id.hotel_booking_date);
      cancellationPolicyView = (TextView) v.findViewById(R.id.hotel_cancellation_policy);
      bookerSupportNumberView = (TextView) v.findViewById(R.id.hotel_booker_support_number);
      bookerNameView = (TextView) v.findViewById(R.id.hotel_booker_name);
      phoneNumberView = (TextView) v.findViewById(R.id.phone_number);
      statusView = (TextView) v.findViewById(R.id.hotel_booking_status_container);

      receiptButton = (Button) v.findViewById(R.id.hotel_view_receipt);
      addToCalendarButton = (Button) v.findViewById(R.id.hotel_add_to_calendar);
      cancelButton = (Button) v.findViewById(R.id.hotel_cancel_reservation);
   }
   @Override
   public void showBooking(HotelBooking booking) {
      // Keeps only the first booking. To redraw, onActivityResult calls bindBooking directly
      // instead of coming through here.
      if (this.booking != null) {
         return;
      }

      this.booking = booking;
      bindBooking();
   }

   public void bindBooking() {
      final ViewBookingActivity activity = (ViewBookingActivity)getActivity();
      // Makes onCreateOptionsMenu run again now that booking is set, so the share item is decided
      // against the real booking.
      activity.supportInvalidateOptionsMenu();

      hideLoadingSpinner();

      showNewBookingDialog();
      bindMap();
      bindHotelHeader();
      bindHotelImage();


      activity.findViewById(R.id.directions).setOnClickListener(
              new DirectionsClickListener(this, activity));

      phoneNumberView.setText(booking.getHotel().getFormattedPhoneNumber());
      phoneNumberView.setOnClickListener(new HotelCallClickListener(this, activity));

      final TextView addressView = (TextView) activity.findViewById(R.id.address_line);
      final String address = BookingViews.formatAddress(booking);
      addressView.setText(address);

      confirmationCodeView.setText(booking.getConfirmationCode());

      guestsView.setText(BookingViews.formatGuestName(booking));
      roomDescriptionView.setText(booking.getRoomDescription());
      bookingDateView.setText(
         AppDateFormats.longDate.format(new Date(booking.getCreated())));

      // The cancellation policy holds HTML markup and is rendered as styled text.
      cancellationPolicyView.setText(Html.fromHtml(booking.getCancelPolicy()));
      bookerSupportNumberView.setText(booking.getBookerSupportNumber());
      bookerNameView.setText("by " + booking.getBookerName());
      bookerSupportNumberView.setOnClickListener(
              new BookerSupportClickListener(this, activity));

      receiptButton.setOnClickListener(new ReceiptClickListener(this));

      findViewById2(R.id.hotel_booking_status_container).setVisibility(View.VISIBLE);

      //Image header
      TextView imageHotelName = (TextView)findViewById2(R.id.image_hotel_name);
      imageHotelName.setText(booking.getHotel().getName());
      headerHotelName.setText(booking.getHotel().getName());

      String details = BookingViews.formatDatesAndRooms(getContext(), booking);
      TextView imageHotelDetails = (TextView)findViewById2(R.id.image_hotel_details);
      imageHotelDetails.setText(details.toString());
      headerHotelDetails.setText(details.toString());

      //Booking Status
      statusView = (TextView)findViewById2(R.id.hotel_booking_status_container);
      // Status priority: a cancel just confirmed or an already cancelled booking first, then
      // upcoming, then past. When none of these holds, the badge keeps only its bound state.
      if (newBooking || booking.isCanceled()) {
         long relevantTimestamp;
         // After a cancel handled in onActivityResult, the current time stands as the cancellation
         // time; otherwise the booking's stored cancelled date is used.
         if (newBooking) {
            relevantTimestamp = System.currentTimeMillis();
         } else {
            relevantTimestamp = booking.getCancelledDate();
         }
         statusView.setBackgroundResource(R.drawable.hotel_booking_status_cancelled_rounded_corners);
         String statusText = BookingViews.formatCancelledStatus(getContext(), relevantTimestamp);
         statusView.setText(statusText);

         String cancellationCode = booking.getCancellationCode();
         // The cancellation code row appears only when the booking has a code.
         if (cancellationCode != null) {
            ((TextView)findViewById2(R.id.hotel_cancellation_code)).setText(cancellationCode);
            findViewById2(R.id.hotel_cancellation_container).setVisibility(View.VISIBLE);
         }

         cancelButton.setVisibility(View.GONE);

      } else if (upcomingBooking) {

         statusView.setBackgroundResource(R.drawable.hotel_booking_status_upcoming_rounded_corners);
         statusView.setText(R.string.hotel_booking_upcoming_status);

         setupCancelButton();
         showAddToCalendar();

      } else if (pastBooking){
         statusView.setBackgroundResource(R.drawable.hotel_booking_status_past_rounded_corners);
         statusView.setText(R.string.hotel_booking_past_status);
         cancelButton.setVisibility(View.GONE);
      }

      // Runs after the badge choice above, so a booking just made always gets the cancel listener
      // and the calendar button. setupCancelButton only sets a listener and leaves the button's
      // visibility as it is.
      if (isNewBooking()) {
         setupCancelButton();
         showAddToCalendar();
      }


      // The no-argument Handler posts to the calling thread's looper, so the refresh runnable runs
      // there 800 ms after binding.
      Handler handler = new Handler();
      handler.postDelayed(new BookingRefreshRunnable(this), 800);
   }

   public void showAddToCalendar() {
      // The padding view is shown together with the calendar button.
      findViewById2(R.id.hotelBookingCTAPadding).setVisibility(View.VISIBLE);
      addToCalendarButton.setVisibility(View.VISIBLE);
      addToCalendarButton.setOnClickListener(new CalendarClickListener(this));
   }


   public void setupCancelButton() {
      cancelButton.setOnClickListener(new BookingActionClickListener(this));

   }

   public void setupScrollHeader() {
      final ObservableScrollView scrollView =
              (ObservableScrollView)findViewById2(R.id.scroll_view);
      final LinearLayout imageHotelInfo =
              (LinearLayout)findViewById2(R.id.image_hotel_info);

      final TextView imageHotelName = (TextView)findViewById2(R.id.image_hotel_name);
      final TextView headerHotelName = (TextView)findViewById2(R.id.header_hotel_name);

      final View imageContainer = findViewById2(R.id.hotel_image);
      final View headerDetails = findViewById2(R.id.hotel_details_header);

      final View imageOverlay = findViewById2(R.id.hotel_details_image_overlay);
      final View headerGradient1 = findViewById2(R.id.hotel_details_header_gradient_1);
      final View headerGradient2 = findViewById2(R.id.hotel_details_header_gradient_2);

      final View elevationShadow = findViewById2(R.id.elevation_shadow);


      //Prevent overscroll glow when we pull down beyond the header
      scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

      View base = findViewById2(R.id.base);

      // Height of the base view, which is 0 if the view has not been laid out yet. It becomes the
      // hotel name's top margin, so the name sits below that view.
      int padding = base.getHeight();

      LinearLayout.LayoutParams oldLp =
              (LinearLayout.LayoutParams)headerHotelName.getLayoutParams();
      //Make hotel name visible below header
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);

      // Only the top margin changes; the other margins are copied from the old params.
      lp.leftMargin = oldLp.leftMargin;
      lp.rightMargin = oldLp.rightMargin;
      lp.bottomMargin = oldLp.bottomMargin;
      lp.topMargin = padding;
      headerHotelName.setLayoutParams(lp);

      //Let the header details fill the width and wrap their content
      ViewGroup.LayoutParams headerLp = headerDetails.getLayoutParams();
      headerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      headerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      headerDetails.setLayoutParams(headerLp);


      // The listener gets every view it moves or fades on scroll. It is added after the layout
      // params above are set.
      ScrollHeaderListener scrollHeaderListener = new ScrollHeaderListener(this, scrollView, imageHotelInfo, headerDetails, imageOverlay,
              headerHotelName, imageHotelName, elevationShadow, imageContainer, headerGradient1, headerGradient2);
      scrollView.addScrollChangedListener(scrollHeaderListener);
   }


   public void goHome() {
      AnalyticsHelper.Companion.trackEvent("hotels_gohomeclicked", (EventProperties) null);

      final Intent intent = new Intent(getActivity(), SearchHomeActivity.class);
      activity.startActivity(intent);
      activity.finish();
   }

   public void showCancelDialog() {
      HotelCancelDialog dialog = new HotelCancelDialog();
      dialog.setBooking(booking);
      dialog.show(getFragmentManager(), HotelCancelDialog.Companion.getCANCEL_KEY());
   }

   public void cancelBooking() {
      AnalyticsHelper.Companion.trackEvent("hotels_bookingcancelclicked", (EventProperties) null);

      // API-cancellable bookings are cancelled in CancelBookingActivity, started with request code
      // 5 and the booking id; other bookings get HotelCancelDialog.
      if (booking.isApiCancellable()) {
         Intent intent = new Intent(getActivity(), CancelBookingActivity.class);
         intent.putExtra("bookingId", booking.getId());
         startActivityForResult(intent, 5);
      } else {
         showCancelDialog();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Request code 5 matches cancelBooking, and the returned id must equal the shown booking's,
      // so a result for another id is ignored. On a match, newBooking marks the cancel and
      // bindBooking redraws the same booking.
      if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
         String bookingId = data.getStringExtra("bookingId");
         if (bookingId != null && booking != null && booking.getId().equals(bookingId)) {
            newBooking = true;
            bindBooking();
         }
      }
   }

   public void hideLoadingSpinner() {
      findViewById2(R.id.loading_spinner).setVisibility(View.GONE);
   }

   public void showNewBookingDialog() {
      // Shown for a new-booking intent, but not on the rebind after a cancel, when the newBooking
      // field is true.
      if (isNewBooking() && !newBooking) {
         EnjoyYourStayDialog dialog = new EnjoyYourStayDialog();
         dialog.show(getFragmentManager(), EnjoyYourStayDialog.Companion.getDialogTag());
      }
   }

   public void bindMap() {
      final View v = getView();
      final Hotel hotel = booking.getHotel();

      if (AndroidUtils.isMapAvailable()) {
         loadMap(hotel);
      } else {
         hideMapViews(v);
      }
   }


   public void bindHotelImage() {
      final SafeImageView imageView = (SafeImageView) findViewById2(R.id.hotel_image);
      BaseHotel baseHotel = booking.getHotel();
      if (baseHotel.hasImages()) {
         // The image is loaded only when the hotel has images; otherwise the view is left
         // untouched.
         imageView.setImageUrl(baseHotel.getLargeThumbnail(), SeltedexApplication.requestQueue);
      }
   }

   public void bindHotelHeader() {
      // A HotelSearch rebuilt from the booking's dates and counts lets HotelHeaderView show search
      // info. The separate dates-and-guests view is then hidden.
      HotelSearch hs = new HotelSearch.Builder()
              .checkIn(booking.getCheckin())
              .checkOut(booking.getCheckout())
              .guestCount(booking.getGuests())
              .roomCount(booking.getRooms())
              .build();

      HotelHeaderView hotelHeaderView =
              (HotelHeaderView) findViewById2(R.id.hotel_header_view);

      final Hotel hotel = booking.getHotel();
      hotelHeaderView.setHotel(hotel);
      hotelHeaderView.showSearchInfo(hs);
      View datesAndGuests = findViewById2(R.id.dates_and_guests);
      datesAndGuests.setVisibility(View.GONE);
   }

   public void loadMap(Hotel hotel) {
      SupportMapFragment mapFragment = (SupportMapFragment)
              getChildFragmentManager().findFragmentByTag("map_snapshot");
      // Saved for onMapReady, which may run before getMapAsync returns.
      this.hotel = hotel;
      //noinspection ConstantConditions
      mapFragment.getMapAsync(this);
   }

   @Override
   public void onMapReady(GoogleMap googleMap) {
      // Returns without drawing when no map is given.
      if (googleMap == null) {
         return;
      }

      BitmapDescriptor pip = BitmapDescriptorFactory.fromResource(R.drawable.pip_hotel_major);

      // Gestures and controls are all turned off, so the map acts as a fixed snapshot of the
      // hotel's position.
      googleMap.getUiSettings().setAllGesturesEnabled(false);
      googleMap.getUiSettings().setZoomControlsEnabled(false);
      googleMap.getUiSettings().setMyLocationButtonEnabled(false);
      googleMap.getUiSettings().setCompassEnabled(false);
      googleMap.getUiSettings().setScrollGesturesEnabled(false);

      // Turning off the location layer can throw SecurityException when the location permission is
      // missing. That case shows a toast instead of ending the setup early.
      try {
         googleMap.setMyLocationEnabled(false);
      } catch (SecurityException e) {
         Toast.makeText(getActivity(), "Location permission not granted", Toast.LENGTH_SHORT).show();
      }

      googleMap.addMarker(new MarkerOptions()
              .position(hotel.getLocation())
              .icon(pip));

      // Centres on the hotel at zoom level 14 without animation.
      CameraUpdate camera =
              CameraUpdateFactory.newLatLngZoom(hotel.getLocation(), 14f);
      googleMap.moveCamera(camera);
   }

   public void hideMapViews(View v) {
      // v is the fragment's root view, as passed by bindMap.
      View mapHeader = v.findViewById(R.id.map_divider);
      View mapLayout = v.findViewById(R.id.map_snapshot);
      mapHeader.setVisibility(View.GONE);
      mapLayout.setVisibility(View.GONE);
   }

   public Intent createCalendarIntent() {
      // Returns null when no booking has been shown yet.
      if (booking == null) return null;

      // An all-day insert event that runs from check-in midday to check-out midday, titled with
      // the hotel name, set at its full address, with BookingEmailText details and the hasAlarm
      // extra.
      Intent intent = new Intent(Intent.ACTION_INSERT)
         .setData(CalendarContract.Events.CONTENT_URI)
         .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            booking.getCheckinMidday())
         .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
            booking.getCheckoutMidday())
         .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
         .putExtra(CalendarContract.Events.TITLE,
            "Stay at " + booking.getHotel().getName())
         .putExtra(CalendarContract.Events.EVENT_LOCATION,
            booking.getHotel().getFullAddress())
         .putExtra(CalendarContract.Events.DESCRIPTION,
            BookingEmailText.buildDetailsText(booking))
         .putExtra("hasAlarm", true);

      return intent;
   }
}

/*
 * Click handler for one booking option that picks the booking path by the option's runtime type.
 * API-bookable options are booked through the fragment's static bookOption call. Every other
 * option goes to launchBooking together with its index and label.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;

import com.seltedex.android.hotels.data.ApiBookableBookingOption;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

public final class BookingOptionClickListener
   implements View.OnClickListener {
// fields

   private final BookingOption bookingOption;
   private final HotelSearch search;
   private final Activity activity;
   private final Hotel hotel;
   private final String label;
   /**
    * Position of this option, passed only on the launchBooking path.
    */
   private final int index;

// constructors

   public BookingOptionClickListener(BookingOption bookingOption,
                                     HotelSearch search,
                                     Activity activity,
                                     Hotel hotel,
                                     String label,
                                     int index) {
      this.bookingOption = bookingOption;
      this.search = search;
      this.activity = activity;
      this.hotel = hotel;
      this.label = label;
      this.index = index;
   }

// View.OnClickListener interface

   @Override
   public void onClick(View v) {
      // The instanceof check decides the path. For example, an ApiBookableBookingOption is cast
      // and booked directly with the label and a false flag. A plain BookingOption is handed to
      // launchBooking with its position index.
      if (this.bookingOption instanceof ApiBookableBookingOption) {
         HotelBookingOptionsFragment.bookOption(
            this.search,
            (ApiBookableBookingOption) this.bookingOption,
            this.activity,
            this.hotel,
            this.label,
            false);
      } else {
         HotelBookingOptionsFragment.launchBooking(
            this.activity,
            this.bookingOption,
            this.hotel,
            this.search,
            this.index,
            this.label);
      }
   }
}

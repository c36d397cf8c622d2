/*
 * Click handler that books one API-bookable option. It hands the stored search, option and
 * activity, plus the fragment's hotel and hotel id, to the fragment's static bookOption call with
 * a final false flag.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;

import com.seltedex.android.hotels.data.ApiBookableBookingOption;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

public class BookableOptionClickListener implements View.OnClickListener {

   private final HotelBookingOptionsFragment fragment;
   private final HotelSearch search;
   private final ApiBookableBookingOption option;
   private final Activity activity;

   public BookableOptionClickListener(HotelBookingOptionsFragment fragment,
                                      HotelSearch search,
                                      ApiBookableBookingOption option,
                                      Activity activity) {
      this.fragment = fragment;
      this.search = search;
      this.option = option;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // The fragment's hotel and hotelId are read when the click happens, not at construction, so
      // later changes to them are seen here.
      HotelBookingOptionsFragment.bookOption(
         this.search,
         this.option,
         this.activity,
         this.fragment.hotel,
         this.fragment.hotelId,
         false);
   }
}

/*
 * Expands a partly shown list of option rows. The click removes the tapped row from the container,
 * appends every option not yet shown, and then appends the collapse row that the fragment builds.
 * It relies on the container holding the options in list order, so that its child count after the
 * removal equals how many options are already shown.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

import java.util.List;

/**
 * Click listener for the "[...] more" row under the booking options: replaces the expand row with
 * the options that were held back and appends the collapse row.
 */
public class AddGuestRowClickListener implements View.OnClickListener {

   private final HotelBookingOptionsFragment fragment;
   private final ViewGroup container;
   private final List<View> options;
   private final Activity activity;

   public AddGuestRowClickListener(HotelBookingOptionsFragment fragment,
                                   ViewGroup container,
                                   List<View> options,
                                   Activity activity) {
      this.fragment = fragment;
      this.container = container;
      this.options = options;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      container.removeView(v);
      // Example: five options, with three shown plus this row; the removal leaves three children,
      // so options 3 and 4 are added.
      for (int i = container.getChildCount(); i < options.size(); i++) {
         container.addView(options.get(i));
      }
      container.addView(fragment.createCollapseRow(activity, container, options));
   }
}

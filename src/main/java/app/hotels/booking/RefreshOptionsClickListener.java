/*
 * Click handler that rebuilds an options list container. It removes a trailing extra row when one
 * exists and clears every child past the first two. It then appends the row the fragment builds
 * from the options and scrolls the activity's scroll view to the container's top.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

import java.util.List;

public class RefreshOptionsClickListener implements View.OnClickListener {

   private final HotelBookingOptionsFragment fragment;
   private final ViewGroup container;
   private final List options;
   private final Activity activity;

   public RefreshOptionsClickListener(HotelBookingOptionsFragment fragment,
                               ViewGroup container,
                               List options,
                               Activity activity) {
      this.fragment = fragment;
      this.container = container;
      this.options = options;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // An extra row exists when the child count is one more than the options. For example, 5
      // children for 4 options gives offset 1, and the last child is dropped.
      final int optionsOffset = container.getChildCount() ==
         options.size() + 1 ? 1 : 0;
      if (optionsOffset > 0) {
         container.removeViewAt(container.getChildCount() - 1);
      }
      // Removing from the end keeps the remaining indices valid; children 0 and 1 stay.
      for (int i = container.getChildCount() - 1; i >= 2; --i) {
         container.removeViewAt(i);
      }
      container.addView(fragment.createExpandRow(activity, container, options));
      fragment.getActivity().findViewById(R.id.scroll_view).scrollTo(0, (int) container.getY());
   }
}

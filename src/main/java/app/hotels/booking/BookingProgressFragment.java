/*
 * Fragment shown while a booking is processed. It hides the layout's standard progress bar and
 * instead shows an image whose background animation starts as soon as the view is built. On phones
 * it also sets the host activity's title to the processing label. On tablets the title is left as
 * it is.
 */
package app.hotels.booking;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.BookActivity;
import app.util.ScreenUtils;

public final class BookingProgressFragment
   extends Fragment
   implements BookActivity.BookActivityListener {

   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceData) {
      // The cast requires a BookActivity host; any other host throws ClassCastException.
      final BookActivity activity = (BookActivity) getActivity();
      final ViewGroup view = (ViewGroup) inflater.inflate(
         R.layout.fragment_hotel_boh_booking,
         container, false);

      view.findViewById(R.id.progressbar).setVisibility(View.GONE);
      final ImageView animationView = (ImageView) view
         .findViewById(R.id.dancing_seltedex);
      animationView.setVisibility(View.VISIBLE);
      // Setting the drawable as the background lets getBackground return the AnimationDrawable,
      // which must be started explicitly to play.
      animationView.setBackgroundResource(R.drawable.seltedex_dance);
      ((AnimationDrawable) animationView.getBackground()).start();

      if (!ScreenUtils.isTablet()) {
         activity.setTitle(getString(R.string.activity_label_hotel_booking_processing));
      }

      return view;
   }
}

/*
 * Fragment that shows an HTML notice inside the booking activity. Callers set the title and
 * message with setContent before the view is built. Both values are saved to the instance state
 * bundle under the keys "title" and "message", so they survive re-creation. Only the message is
 * put on screen.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.BookActivity;

public final class BookingNoticeFragment
   extends Fragment
   implements BookActivity.BookActivityListener {

   private String title;
   private String message;

   public void setContent(String title, String message) {
      this.title = title;
      this.message = message;
   }

   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
      // On re-creation the saved values replace any that setContent gave.
      if (savedInstanceState != null) {
         message = savedInstanceState.getString("message");
         title = savedInstanceState.getString("title");
      }

      final View view = inflater.inflate(
         R.layout.fragment_hotel_boh_notices,
         container, false);
      final TextView messageView = (TextView) view
         .findViewById(R.id.message);

      // Html.fromHtml turns the message's markup into styled text for the view.
      messageView.setText(Html.fromHtml(message));
      return view;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("message", message);
      outState.putString("title", title);
   }
}

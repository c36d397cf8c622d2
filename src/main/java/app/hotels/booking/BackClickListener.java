/*
 * Sends a click on the back control to the booking activity's onBackPressed, the same handler the
 * system back button reaches.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

/** Click listener for the back button to the hotels page. */
public class BackClickListener implements View.OnClickListener {

  public final RoomTypesFragment hostFragment;
  public final BookActivity activity;

  public BackClickListener(RoomTypesFragment hostFragment, BookActivity activity) {
    this.hostFragment = hostFragment;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }

}

/*
 * Click handler that passes a back-button tap straight to the booking activity's own back
 * handling, so whatever that activity does on back applies here too.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookBackClickListener implements View.OnClickListener {
    public final RoomSelectionFragment presenter;
    public final BookActivity activity;

    public BookBackClickListener(RoomSelectionFragment presenter, BookActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

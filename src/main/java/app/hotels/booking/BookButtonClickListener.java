/*
 * Click handler that forwards any click on its view to the booking activity's main booking action.
 * The clicked view is not inspected, and the stored fragment is not used here.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookButtonClickListener implements View.OnClickListener {
    public final BookOverviewFragment parentListener;
    public final BookActivity activity;

    public BookButtonClickListener(final BookOverviewFragment parentListener, final BookActivity activity) {
        this.parentListener = parentListener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBookButtonClick();
    }
}

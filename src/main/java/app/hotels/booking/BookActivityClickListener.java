/*
 * Forwards each click on the view it is attached to straight to BookActivity.onBookClicked; the
 * clicked view itself plays no part in the call.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookActivityClickListener implements View.OnClickListener {

    public final BookActivity activity;
    public final BookOverviewFragment owner;

    public BookActivityClickListener(final BookOverviewFragment owner, final BookActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBookClicked();
    }
}

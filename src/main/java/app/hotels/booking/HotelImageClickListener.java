/*
 * On a tap, opens the image viewer with the hotel's large image URLs and the index of the image
 * the fragment currently shows.
 */
package app.hotels.booking;

import android.content.Intent;
import android.view.View;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.hotels.ui.ImageViewerActivity;

public class HotelImageClickListener implements View.OnClickListener {
    public final HotelInfoFragment owner;
    public final BaseActivity activity;

    public HotelImageClickListener(HotelInfoFragment owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ImageViewerActivity.buildIntent(activity, owner.hotel.getLargeImageUrls(), owner.getCurrentImageIndex());
        // The viewer is started from the fragment's activity, so the result with request code 100
        // goes to that activity's onActivityResult, not to the fragment's.
        owner.getActivity().startActivityForResult(intent, 100);
    }
}

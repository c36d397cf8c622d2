/*
 * A click handler for one thumbnail. It opens the image viewer over the whole URL list, starting
 * at this thumbnail's index, so the viewer can page through every image in the strip.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;

import com.seltedex.android.hotels.ui.ImageViewerActivity;

import java.util.ArrayList;

public class ThumbnailClickListener implements View.OnClickListener {
    public final HotelInfoPaneFragment fragment;
    public final Activity activity;
    /**
     * The list is shared by all thumbnails from one render, and position is a 0-based index into
     * it.
     */
    public final ArrayList images;
    public final int position;

    public ThumbnailClickListener(HotelInfoPaneFragment fragment, Activity activity,
                           ArrayList images, int position) {
        this.fragment = fragment;
        this.activity = activity;
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageViewerActivity.startViewer(activity, images, position);
    }
}

/*
 * Shows a progress screen while a cancellation is processed. The layout's progress bar is hidden
 * and a frame animation is started in its place, and the activity title changes only when not in
 * landscape.
 */
package app.hotels.booking;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.util.ScreenUtils;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hotels.ui.CancelBookingActivity;

/**
 * Shows a dancing animation while the cancellation request is being processed.
 */
public final class CancelingFragment extends Fragment
        implements BookActivity.BookActivityListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (CancelBookingActivity)getActivity();
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.fragment_hotels_canceling, container, false);

        // Hide the progress bar and show the dancing animation instead.
        v.findViewById(R.id.progressbar).setVisibility(View.GONE);
        ImageView dancingSeltedex = (ImageView)v.findViewById(R.id.dancing_seltedex);
        dancingSeltedex.setVisibility(View.VISIBLE);
        dancingSeltedex.setBackgroundResource(R.drawable.seltedex_dance);

        // The background comes from the drawable set just above, and the cast holds only while
        // that resource is an animation-list. Frame animations do not play until start is called.
        AnimationDrawable animatable = (AnimationDrawable)dancingSeltedex.getBackground();
        animatable.start();

        if (!ScreenUtils.isLandscape()) {
            activity.setTitle(getString(R.string.activity_label_hotel_canceling_processing));
        }
        return v;
    }
}

/*
 * Shows an animation while a card operation runs. The processing flag picks the layout and is read
 * only when the view is created, so it must be set before the fragment's view is built.
 */
package app.creditcards.form;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.seltedex.android.R;

public final class ProcessingFragment extends Fragment {
    public boolean processing = false;

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root;
        // false inflates the booking layout and true the processing layout.
        if (!this.processing) {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_hotel_boh_booking, container, false);
        } else {
            root = (ViewGroup) inflater.inflate(R.layout.fragment_creditcards_processing, container, false);
        }
        // Both layouts must contain a progressbar and a dancing_seltedex view, and
        // the plain spinner is hidden in favour of the animation.
        root.findViewById(R.id.progressbar).setVisibility(View.GONE);
        ImageView dancingSeltedex = (ImageView) root.findViewById(R.id.dancing_seltedex);
        dancingSeltedex.setVisibility(View.VISIBLE);
        // The drawable resource must produce an AnimationDrawable, since the background is cast to
        // one and started right away.
        dancingSeltedex.setBackgroundResource(R.drawable.seltedex_dance);
        ((AnimationDrawable) dancingSeltedex.getBackground()).start();
        return root;
    }
}

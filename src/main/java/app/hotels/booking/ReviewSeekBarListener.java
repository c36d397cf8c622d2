/*
 * Seek-bar listener for the review filter view. Each progress change redraws the gray bars and
 * reports the progress as a selection, and releasing the bar reports it again as a clear. Each
 * report is skipped when the view has no listener.
 */
package app.hotels.booking;

import android.widget.SeekBar;

import com.seltedex.android.hotels.ui.FilterUserReviewView;

public class ReviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterUserReviewView view;

    public ReviewSeekBarListener(final FilterUserReviewView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        view.updateGrayBars(progress);
        // This also fires for programmatic changes, since fromUser is not checked.
        if (FilterUserReviewView.listenerOf(view) != null) {
            FilterUserReviewView.listenerOf(view).onReviewFilterSelected(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // if not null listener, send it to parent
        if (FilterUserReviewView.listenerOf(view) != null) {
            FilterUserReviewView.listenerOf(view).onReviewFilterCleared(seekBar.getProgress());
        }
    }
}

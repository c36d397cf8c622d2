/*
 * Click handler that forwards any tap to the expert reviews view it wraps, asking that view to
 * open its full list of reviews.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.ExpertReviewsView;

public final class ExpertReviewsClickListener implements View.OnClickListener {
    public final ExpertReviewsView view;

    @Override
    public final void onClick(View v) {
        view.openAllReviews();
    }

    public ExpertReviewsClickListener(ExpertReviewsView view) {
        this.view = view;
    }
}

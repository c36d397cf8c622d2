/*
 * Opens the stored reviews URL in whatever app handles a VIEW intent, then records a reviews-tab
 * analytics event.
 */
package app.hotels.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seltedex.android.hotels.ui.AirBnBReviewsView;

import app.analytics.events.AnalyticsHelper;

public final class ReviewsLinkClickListener implements View.OnClickListener {
    public final AirBnBReviewsView reviewsView;
    public final String url;

    public ReviewsLinkClickListener(AirBnBReviewsView reviewsView, String url) {
        this.reviewsView = reviewsView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        // The activity is started from the reviews view's own context, and the analytics event is
        // tracked only after startActivity returns without throwing.
        this.reviewsView.getContext().startActivity(intent);
        AnalyticsHelper.Companion.trackEvent("hotels_reviewstab");
    }
}

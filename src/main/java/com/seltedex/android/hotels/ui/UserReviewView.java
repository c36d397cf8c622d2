/*
 * Fills a review row whose child views come from the enclosing layout, because the constructor
 * inflates nothing. bindReview must therefore run on a view inflated together with those children.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.UserReview;

/**
 * Displays a review from a user.
 */
public class UserReviewView extends LinearLayout {
  public UserReviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bindReview(UserReview review) {
    TextView reviewTitleView = (TextView) findViewById(R.id.review_title);
    TextView reviewContentTextView = (TextView) findViewById(R.id.review_content_summary);

    // The heading prefers the author and falls back to the title. The heading view is hidden only
    // when both are null or empty, and the content summary is set in every case.
    if (!Strings.isNullOrEmpty(review.getAuthor())) {
      reviewTitleView.setText(review.getAuthor());
    } else if (!Strings.isNullOrEmpty(review.getTitle())) {
      reviewTitleView.setText(review.getTitle());
    } else {
      reviewTitleView.setVisibility(View.GONE);
    }

    reviewContentTextView.setText(review.getContentSummary());
  }
}

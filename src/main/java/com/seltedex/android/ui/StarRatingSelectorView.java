/*
 * A five-star selector: tapping star n selects stars 1 through n, and tapping the current rating
 * again clears it to 0. onClick maps the tapped view's id to a rating and setStarRating applies
 * the toggle. updateStars then refreshes each star's selected state, and the listener finally
 * receives the resulting rating. Calling setStarRating directly applies the same toggle but
 * notifies no listener.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltedex.android.R;

public class StarRatingSelectorView extends LinearLayout implements View.OnClickListener {

    public ImageView starView1;
    public ImageView starView2;
    public ImageView starView3;
    public ImageView starView4;
    public ImageView starView5;
    /**
     * 0 means no stars are selected; any other value is between 1 and 5.
     */
    public int starRating = 0;
    public StarRatingChangedListener ratingChangedListener = null;

    public StarRatingSelectorView(Context context) {
        super(context);
        initViews(context);
    }

    public StarRatingSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.stub_filters_industry_stars, this, true);
        starView1 = (ImageView) view.findViewById(R.id.stars1);
        starView2 = (ImageView) view.findViewById(R.id.stars2);
        starView3 = (ImageView) view.findViewById(R.id.stars3);
        starView4 = (ImageView) view.findViewById(R.id.stars4);
        starView5 = (ImageView) view.findViewById(R.id.stars5);
        starView1.setOnClickListener(this);
        starView2.setOnClickListener(this);
        starView3.setOnClickListener(this);
        starView4.setOnClickListener(this);
        starView5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id that matches no star leaves 0, which sets the rating to 0 whatever it was before.
        int newStarRating = 0;
        switch (view.getId()) {
            case R.id.stars1:
                newStarRating = 1;
                break;
            case R.id.stars2:
                newStarRating = 2;
                break;
            case R.id.stars3:
                newStarRating = 3;
                break;
            case R.id.stars4:
                newStarRating = 4;
                break;
            case R.id.stars5:
                newStarRating = 5;
                break;
        }
        setStarRating(newStarRating);
        if (ratingChangedListener != null) {
            // Reports starRating after the toggle, not newStarRating. For example, tapping star 3
            // while the rating is 3 reports 0.
            ratingChangedListener.onRatingChanged(starRating);
        }
    }

    public void setStarRating(int rating) {
        // Setting the current value clears it. A rating of 4 set to 4 becomes 0, while a rating of
        // 4 set to 2 becomes 2.
        if (starRating != rating) {
            starRating = rating;
        } else {
            starRating = 0;     // Reset
        }
        updateStars();
    }

    public void setStarRatingChangedListener(StarRatingChangedListener listener) {
        ratingChangedListener = listener;
    }

    public final void updateStars() {
        if (starView1 == null
                || starView2 == null
                || starView3 == null
                || starView4 == null
                || starView5 == null) {
            return;
        }

        // Each star is selected once the rating reaches its position. For example, a rating of 3
        // selects stars 1 to 3 and deselects stars 4 and 5.
        starView1.setSelected(starRating >= 1);
        starView2.setSelected(starRating >= 2);
        starView3.setSelected(starRating >= 3);
        starView4.setSelected(starRating >= 4);
        starView5.setSelected(starRating >= 5);
    }

    public interface StarRatingChangedListener {
        public void onRatingChanged(int rating);
    }
}

/*
 * Inflates its own row layout in the constructor, then bindCategory fills the name, rating and
 * description from a TrustYouCategory. The description uses one source, in priority order:
 * highlights as up to two bullet lines, else all quotes in quotation marks on one line, else the
 * plain summary.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.TrustYouCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a Trust You category and a bulleted list of review snippets.
 */
public class TrustYouCategoryView extends LinearLayout {
  public TrustYouCategoryView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflating into this, with this as the root, attaches the row's children directly to the
    // view, so bindCategory can find them with its own findViewById.
    View.inflate(context, R.layout.row_trustyou_category, this);
  }

  public void bindCategory(TrustYouCategory category) {
    TextView categoryNameView = (TextView) findViewById(R.id.category_name);
    TextView categoryDescriptionView =
        (TextView) findViewById(R.id.category_description);
    RatingView categoryRatingView =
        (RatingView) findViewById(R.id.category_rating);

    categoryNameView.setText(category.getName() + ":");
    bindCategoryText(categoryDescriptionView, category);
    // reset runs before every setRating, so the rating view starts from its reset state each time
    // a category is bound.
    categoryRatingView.reset();
    categoryRatingView.setRating(category.getRating());
  }

  private void bindCategoryText(TextView categoryDescriptionView,
                                TrustYouCategory category) {
    // The isEmpty guards matter here: showBulletList takes element 0 of the partition, which would
    // throw for an empty list.
    if (!category.getHighlights().isEmpty()) {
      showBulletList(categoryDescriptionView, category.getHighlights());
    } else if (!category.getQuotes().isEmpty()) {
      showQuotedList(categoryDescriptionView, category.getQuotes());
    } else {
      categoryDescriptionView.setText(category.getSummary());
    }
  }

  private void showBulletList(TextView categoryDescriptionView,
                              List<String> bullets) {
    // Only the first two bullets are shown.
    List<List<String>> bulletLists = Lists.partition(bullets, 2);
    // Example: bullets a, b, c partition into [a, b] and [c]. Only [a, b] is used, giving two
    // lines that each start with a bullet character and are joined by a newline.
    List<String> currentBulletList = bulletLists.get(0);

    List<String> richBullets = new ArrayList<>();
    for (String bullet : currentBulletList) {
      richBullets.add("\u2022 " + bullet);
    }
    categoryDescriptionView.setText(Joiner.on("\n").join(richBullets));
  }

  private void showQuotedList(TextView categoryDescriptionView,
                              List<String> quotes) {
    List<String> quotedQuotes = new ArrayList<>();
    // Example: quotes x and y become the single line "x" "y". Each quote is wrapped in double
    // quotes and they are separated by a space.
    for (String quote : quotes) {
      quotedQuotes.add("\"" + quote + "\"");
    }
    categoryDescriptionView.setText(Joiner.on(" ").join(quotedQuotes));
  }

}

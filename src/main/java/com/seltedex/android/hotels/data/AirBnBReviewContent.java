/*
 * Holds a review's author and summary text, filled from the "author" and "contentsummary" JSON
 * keys.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public final class AirBnBReviewContent {
  public @SerializedName("author") String author;
  public @SerializedName("contentsummary") String contentsummary;

  public final String getAuthor() {
    return author;
  }

  public final String getContentsummary() {
    return contentsummary;
  }
}

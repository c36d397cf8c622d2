/*
 * Holds one publication review that Gson maps from snake_case keys, and every field is a nullable
 * boxed number or a String. The three constructors chain together: the no-arg one passes mask 255
 * to the masked constructor, which nulls each flagged argument and then delegates to the full
 * constructor. As a result, new Review() starts with every field null, and setters or
 * deserialization fill it in later.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Review {

  @SerializedName("advice") public String advice;

  @SerializedName("extract") public String extract;

  @SerializedName("id") public Integer id;

  @SerializedName("normalized_score") public Double normalizedScore;

  @SerializedName("publication_id") public Integer publicationId;

  @SerializedName("publication_name") public String publicationName;

  @SerializedName("publication_rating_name") public String publicationRatingName;

  @SerializedName("source_url") public String sourceUrl;

  public final String getAdvice() {
    return advice;
  }

  public final String getExtract() {
    return extract;
  }

  public final Integer getId() {
    return id;
  }

  public final Double getNormalizedScore() {
    return normalizedScore;
  }

  public final Integer getPublicationId() {
    return publicationId;
  }

  public final String getPublicationName() {
    return publicationName;
  }

  public final String getPublicationRatingName() {
    return publicationRatingName;
  }

  public final String getSourceUrl() {
    return sourceUrl;
  }

  public final void setAdvice(String advice) {
    this.advice = advice;
  }

  public final void setExtract(String extract) {
    this.extract = extract;
  }

  public final void setId(Integer id) {
    this.id = id;
  }

  public final void setNormalizedScore(Double normalizedScore) {
    this.normalizedScore = normalizedScore;
  }

  public final void setPublicationId(Integer publicationId) {
    this.publicationId = publicationId;
  }

  public final void setPublicationName(String publicationName) {
    this.publicationName = publicationName;
  }

  public final void setPublicationRatingName(String publicationRatingName) {
    this.publicationRatingName = publicationRatingName;
  }

  public final void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

    /**
     * The argument order runs from publicationId to normalizedScore and differs from the field
     * order; the mask bits follow this argument order.
     */
    public Review(Integer publicationId, String publicationName, String extract, Integer id, String sourceUrl, String publicationRatingName, String advice, Double normalizedScore) {
        super();
        this.publicationId = publicationId;
        this.publicationName = publicationName;
        this.extract = extract;
        this.id = id;
        this.sourceUrl = sourceUrl;
        this.publicationRatingName = publicationRatingName;
        this.advice = advice;
        this.normalizedScore = normalizedScore;
    }

    // Default-arguments constructor: each set bit of mask replaces the matching argument with null
    public Review(Integer publicationId, String publicationName, String extract, Integer id, String sourceUrl, String publicationRatingName, String advice, Double normalizedScore, int mask, DefaultConstructorMarker marker) {
        // Bits map as 1 publicationId, 2 publicationName, 4 extract, 8 id, 0x10 sourceUrl, 0x20
        // publicationRatingName, 0x40 advice and 0x80 normalizedScore. For example, mask 5 nulls
        // publicationId and extract and keeps the rest. The marker argument is never read; it only
        // keeps this signature apart from the full constructor.
        this((mask & 1) != 0 ? null : publicationId, (mask & 2) != 0 ? null : publicationName,
                (mask & 4) != 0 ? null : extract, (mask & 8) != 0 ? null : id,
                (mask & 0x10) != 0 ? null : sourceUrl, (mask & 0x20) != 0 ? null : publicationRatingName,
                (mask & 0x40) != 0 ? null : advice, (mask & 0x80) == 0 ? normalizedScore : null);
    }

    /**
     * Mask 255 sets all eight bits, so every field ends up null whatever arguments are passed.
     * Gson can create instances through this constructor and then set only the keys present in the
     * JSON.
     */
    public Review() {
        this((Integer)null, (String)null, (String)null, (Integer)null, (String)null, (String)null, (String)null, (Double)null, 255, (DefaultConstructorMarker)null);
    }
}

/*
 * Holds the reviews list and rank of a response's content block, with fields named for Gson by
 * their JSON keys and plain getters and setters.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the model class for the <code>Content</code> block of the response
 *
 */

public final class Content {
    
    @SerializedName("reviews")
    public List<Review> reviews;
    
    /**
     * Being an int, the rank stays 0 rather than null when the key is absent.
     */
    @SerializedName("tripexpert_rank")
    public int tripexpertRank;
    
    public Content(List<Review> reviews, int tripexpertRank) {
        this.reviews = reviews;
        this.tripexpertRank = tripexpertRank;
    }
    public final List<Review> getReviews() {
        return this.reviews;
    }
    
    public final int getTripexpertRank() {
        return this.tripexpertRank;
    }
    
    public final void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }
    
    public final void setTripexpertRank(int tripexpertRank) {
        this.tripexpertRank = tripexpertRank;
    }
}

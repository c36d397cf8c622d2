/*
 * Holds one image entry from a response: its category, provider, URL, size and list of derivative
 * strings. Gson maps each from the JSON key of the same name, and plain getters and setters expose
 * them.
 */
package com.seltedex.android.hotels.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is the model class for the <code>FullImage</code> block of the response
 *
 */

public final class FullImage {
    /**
     * Each SerializedName matches its JSON key exactly, so a field can be renamed only if its
     * annotation keeps the key.
     */
    @SerializedName("category")
    public String category;
    
    /**
     * A list of strings, left null when the response has no derivatives key.
     */
    @SerializedName("derivatives")
    public List<String> derivatives;
    
    /**
     * Height and width are Integer rather than int, so they are null when the response omits them;
     * callers must check before unboxing.
     */
    @SerializedName("height")
    public Integer height;
    
    @SerializedName("provider")
    public String provider;
    
    @SerializedName("url")
    public String url;
    
    @SerializedName("width")
    public Integer width;
    
  
    public final String getCategory() {
        return this.category;
    }
    
    public final List<String> getDerivatives() {
        return this.derivatives;
    }
    
    public final Integer getHeight() {
        return this.height;
    }
    
    public final String getProvider() {
        return this.provider;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final Integer getWidth() {
        return this.width;
    }
    
 
    public final void setCategory(String category) {
        this.category = category;
    }
    
    public final void setDerivatives(List<String> derivatives) {
        this.derivatives = derivatives;
    }
    
    public final void setHeight(Integer height) {
        this.height = height;
    }
    
    public final void setProvider(String provider) {
        this.provider = provider;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final void setWidth(Integer width) {
        this.width = width;
    }
}

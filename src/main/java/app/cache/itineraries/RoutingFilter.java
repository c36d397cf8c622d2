/*
 * Holds the selected routing identifiers, which Gson reads from the JSON key selectedRoutingIdens.
 */
package app.cache.itineraries;

import com.google.gson.annotations.SerializedName;

public class RoutingFilter {
    @SerializedName("selectedRoutingIdens")
    public String[] selectedRoutingIdens;

    public String[] getSelectedRoutingIdens() {
        return this.selectedRoutingIdens;
    }
}

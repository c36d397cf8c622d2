/*
 * Gson-mapped favorite whose identity is its discovery id. equals and hashCode use only that id,
 * so sets and duplicate checks ignore the email and push flags. A null id never equals anything,
 * itself included. Its destination is attached later by AutoCompleteStore.getValidFavorites.
 */
package app.discover.autocomplete2;

import com.google.gson.annotations.SerializedName;

public class DiscoveryFavorite implements Comparable<DiscoveryFavorite> {

    @SerializedName("discovery_id")
    public String discoveryId;

    @SerializedName("via_email")
    public boolean viaEmail;

    @SerializedName("via_push")
    public boolean viaPush;

    public AutoCompleteItem destination;

    public DiscoveryFavorite() {
    }

    public AutoCompleteItem getDestination() {
        return destination;
    }

    public String getDiscoveryId() {
        return discoveryId;
    }


    public boolean isViaEmail() {
        return viaEmail;
    }


    public boolean isViaPush() {
        return viaPush;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof DiscoveryFavorite && discoveryId != null && discoveryId.equals(((DiscoveryFavorite) o).discoveryId);
    }

    @Override
    public int hashCode() {
        return this.discoveryId != null ? this.discoveryId.hashCode() : -1;
    }

    public void setDestination(AutoCompleteItem destination) {
        this.destination = destination;
    }

    /**
     * Orders by destination name when both sides have a destination, otherwise by discovery id.
     * When neither is available on both sides it returns -1, whatever the order of the arguments.
     */
    @Override
    public int compareTo(DiscoveryFavorite another) {
        if (destination != null && another.destination != null) {
            return destination.getName().compareTo(another.destination.getName());
        } else if (discoveryId != null && another.discoveryId != null) {
            return discoveryId.compareTo(another.discoveryId);
        }
        return -1;
    }
}

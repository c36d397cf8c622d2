package app.cache.itineraries;

import f.d.f.a.c_2;

/**
 * JSON model holding the selected routing identifiers under key "selectedRoutingIdens".
 */
public class RoutingFilter {
    @c_2("selectedRoutingIdens")
    public String[] selectedRoutingIdens;

    public String[] getSelectedRoutingIdens() {
        return this.selectedRoutingIdens;
    }
}

/*
 * Wraps a list of fare options, exposed through a plain getter.
 */
package app.cache.itineraries;

import java.util.List;

public final class FareOptionGroup {
    public List<FareOption> options;

    public List<FareOption> getOptions() {
        return this.options;
    }
}

/*
 * Holds one fare choice: its text pair and whether it is currently selected.
 */
package app.cache.itineraries;

public final class FareOption {
    public TextPair fare;
    public boolean selected;

    public TextPair getFare() {
        return this.fare;
    }

    public boolean getSelected() {
        return this.selected;
    }
}

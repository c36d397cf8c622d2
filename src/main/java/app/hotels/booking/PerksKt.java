/*
 * Joins perks into one line, putting a padded pipe only between entries: Wifi then Parking gives
 * Wifi  |  Parking.
 */
package app.hotels.booking;

public final class PerksKt {
    public static final StringBuilder appendPerk(StringBuilder receiver, String perk) {
        boolean isEmpty = receiver.length() == 0;
        if (isEmpty) {
            receiver.append(perk);
        } else {
            receiver.append("  |  " + perk);
        }

        return receiver;
    }
}

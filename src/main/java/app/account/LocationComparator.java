/*
 * Case-insensitive order for location names, so "paris" and "Paris" compare as equal. A null name
 * throws NullPointerException.
 */
package app.account;

import java.util.Comparator;

/**
 * Orders saved-hotel location names alphabetically, ignoring case.
 */
public class LocationComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        return first.compareToIgnoreCase(second);
    }
}

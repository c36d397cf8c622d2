/*
 * Turns one autocomplete suggestion string into an AutoCompleteLocation, choosing the type from
 * the number of split parts and reshaping the name and subtitle to match.
 */
package app.flights.data.json;

import com.seltedex.android.flights.data.AutoCompleteLocation;
import com.seltedex.android.flights.data.AutoCompleteLocation.AutoCompleteLocationType;

public class AutoCompleteLocationParser {
    // The text is split on " - " into code, name and detail parts.
    public static AutoCompleteLocation parseLocation(String text, String subtitle) {
        AutoCompleteLocationType locationType;
        String code;
        String name;
        String[] split = text.split(" - ");
        // With three or more parts, e.g. "ABC - Some Airport - Some City", the code is ABC, the
        // name is the middle part, and the subtitle is replaced by the third part. Any further
        // parts are ignored.
        if (split.length >= 3) {
            if (split[1].startsWith("[Amtrak] ")) {
                locationType = AutoCompleteLocationType.TRAIN_STATION;
                // The prefix marks a train station: "[Amtrak] Union" becomes "Union (Amtrak)".
                split[1] = split[1].replace("[Amtrak] ", "").concat(" (Amtrak)");
            } else {
                locationType = AutoCompleteLocationType.AIRPORT;
            }
            String detail = split[2];
            code = split[0];
            String second = split[1];
            subtitle = detail;
            name = second;
        } else if (split.length == 2) {
            String second = split[1];
            // With two parts, a second part holding "(" and ending in ")" means nearby airports;
            // otherwise it is one airport with no subtitle.
            if (!second.contains("(") || !second.endsWith(")")) {
                locationType = AutoCompleteLocationType.AIRPORT;
                String first = split[0];
                subtitle = null;
                code = first;
            } else {
                locationType = AutoCompleteLocationType.NEARBY_AIRPORTS;
                int indexOf = second.indexOf("(");
                String substring = second.substring(indexOf);
                code = split[0];
                // For example, "ABC - Some City (XYZ)" gives the name "Some City" and the subtitle
                // "All airports (XYZ)".
                subtitle = "All airports " + substring;
                second = second.substring(0, indexOf).trim();
            }
            name = second;
        } else {
            // A single part is treated as a city with no code, keeping the caller's subtitle.
            code = null;
            locationType = AutoCompleteLocationType.CITY;
            name = text;
        }
        return new AutoCompleteLocation(locationType, name, subtitle, code);
    }
}

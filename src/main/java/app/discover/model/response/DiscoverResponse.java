/*
 * Holds the discover response that Gson fills through the SerializedName keys, and looks up
 * display info for a destination by name. The lookup maps the lowercased name to a city code
 * through example_destinations. That code then reads the lowest fare and the destination, while
 * the lowercased name reads the count.
 */
package app.discover.model.response;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.themes.Theme;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverResponse {

  /**
   * Result of getDestinationInfo. count is null when destination_counts has no entry for the name,
   * and destination is null when the code is not in destinations.
   */
  public static class Info {
    public String price;
    public Destination destination;
    public Integer count;

    public Info(String price, Destination destination, Integer count) {
      this.price = price;
      this.destination = destination;
      this.count = count;
    }

  }

  public List<Theme> getThemes() {
    return _themes;
  }

  public Info getDestinationInfo(String destNameCapitalized) {

    // A null name throws here; toLowerCase uses the default locale.
    String destNameLowercase = destNameCapitalized.toLowerCase();
    // All four maps and the currency must have been present in the JSON. If any is null, the
    // lookup returns null rather than partial info.
    if (_example_destinations != null && _lowest_fares != null && _currency != null
        && _destinations != null && _destination_counts != null) {

      if (_example_destinations.containsKey(destNameLowercase)) {
        String hackerCityCode      = _example_destinations.get(destNameLowercase);
        Double price               = _lowest_fares.get(hackerCityCode);
        // A code with no fare is formatted as a price of 0.0 instead of being skipped.
        if (price == null) {
          price                      = 0.0D;
        }
        String formattedPrice      = _currency.format(price);
        Destination dest           = _destinations.get(hackerCityCode);
        // Counts are keyed by the lowercased name, not by the city code; for example, "Paris"
        // reads destination_counts["paris"].
        Integer count              = _destination_counts.get(destNameLowercase);
        return new Info(formattedPrice, dest, count);
      }
    }
    return null;
  }

  // Data members
  @SerializedName("themes")
  public List<Theme> _themes;

  @SerializedName("example_destinations")
  public Map<String, String> _example_destinations;

  @SerializedName("lowest_fares")
  public Map<String, Double> _lowest_fares;

  @SerializedName("currency")
  public Currency _currency;

  @SerializedName("destinations")
  public Map<String, Destination> _destinations;

  @SerializedName("destination_counts")
  public HashMap<String, Integer> _destination_counts;
}

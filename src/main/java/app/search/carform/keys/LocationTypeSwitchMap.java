/*
 * Gives each AutoCompleteLocationType ordinal a small case number so that a switch can branch on
 * plain ints: CITY 1, AIRPORT 2, TRAIN_STATION 3, NEARBY_AIRPORTS 4.
 */
package app.search.carform.keys;

import com.seltedex.android.flights.data.AutoCompleteLocation;

// Ordinal lookup table for switches over AutoCompleteLocationType.
public final class LocationTypeSwitchMap {
    /**
     * The array is sized from values().length, so every constant's ordinal is in range. Constants
     * not set in the static block keep 0, which matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$com$seltedex$android$flights$data$AutoCompleteLocation$AutoCompleteLocationType = new int[AutoCompleteLocation.AutoCompleteLocationType.values().length];

    static {
        $SwitchMap$com$seltedex$android$flights$data$AutoCompleteLocation$AutoCompleteLocationType[AutoCompleteLocation.AutoCompleteLocationType.CITY.ordinal()] = 1;
        $SwitchMap$com$seltedex$android$flights$data$AutoCompleteLocation$AutoCompleteLocationType[AutoCompleteLocation.AutoCompleteLocationType.AIRPORT.ordinal()] = 2;
        $SwitchMap$com$seltedex$android$flights$data$AutoCompleteLocation$AutoCompleteLocationType[AutoCompleteLocation.AutoCompleteLocationType.TRAIN_STATION.ordinal()] = 3;
        $SwitchMap$com$seltedex$android$flights$data$AutoCompleteLocation$AutoCompleteLocationType[AutoCompleteLocation.AutoCompleteLocationType.NEARBY_AIRPORTS.ordinal()] = 4;
    }
}

/*
 * Keeps one app-wide map from each upcoming-trip card's hashCode() to the card. loadCards replaces
 * the whole map and getCard reads it, returning null for any id not produced by a card in the most
 * recent load.
 */
package app.calendar.model;

import androidx.recyclerview.widget.SortedList;

import com.seltedex.android.home.datatypes.UpcomingTripCardData;

import java.util.HashMap;

public  class UpcomingTripsCache {
    public static HashMap<Integer, UpcomingTripCardData> cardsById = new HashMap<>();

    // Cards are keyed by their hash code.
    public static void loadCards(SortedList<UpcomingTripCardData> upcomingTripCardDataP) {
        cardsById.clear();
        UpcomingTripCardData upcomingTripCard;
        for (int i = 0; i < upcomingTripCardDataP.size(); i++) {
            upcomingTripCard = upcomingTripCardDataP.get(i);
            // When two cards have equal hash codes, the card at the later list index replaces the
            // earlier one.
            cardsById.put(upcomingTripCard.hashCode(), upcomingTripCard);
        }
    }

    public static UpcomingTripCardData getCard(int id) {
        return cardsById.get(id);
    }
}

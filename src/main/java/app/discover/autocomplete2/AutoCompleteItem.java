package app.discover.autocomplete2;

import com.seltedex.android.discover.datatypes.DestinationType;

/**
 * Represents any item in discover auto complete API.
 */
public interface AutoCompleteItem {



    /**
     * The id of the item that represents this destination.
     *
     * @return the id of this item.
     */
    String getId();

    /**
     * The name of the item.
     *
     * @return A short description of this item.
     */
    String getName();

    /**
     * The type of this item.
     */
    DestinationType getDestinationType();

}

/*
 * Shared cache of up to five hotels by id, evicting the least recently used one on a sixth put;
 * putHotel throws NullPointerException on a null id or hotel.
 */
package app.hotel.helpers;

import androidx.collection.LruCache;

import com.google.common.base.Preconditions;
import com.seltedex.android.hotels.data.Hotel;

public class HotelCache {
    public static final LruCache<String, Hotel> hotels =
            new LruCache<>(5);

    public static Hotel getHotel(String id) {
        return hotels.get(id);
    }

    public static void putHotel(final String id, final Hotel hotel) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(hotel);
        hotels.put(id, hotel);
    }
}

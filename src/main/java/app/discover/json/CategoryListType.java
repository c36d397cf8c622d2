/*
 * Subclasses Gson's TypeToken so getType yields List<String>, the type FlightResultDeserializer
 * uses to read categories.
 */
package app.discover.json;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryListType extends TypeToken<List<String>> {
    public final FlightResultDeserializer deserializer;

    public CategoryListType(FlightResultDeserializer deserializer) {
        super();
        this.deserializer = deserializer;
    }
}

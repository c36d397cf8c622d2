/*
 * Gson deserializer that turns one autocomplete JSON entry into a Suggestion. It reads the "type"
 * member as a DestinationType, maps it to a concrete Locatable class, deserializes the "object"
 * member as that class through the same context, and pairs the type and the object in a
 * Suggestion. Entries whose type is missing, unparsable or not one of the four mapped values come
 * back as null, so callers must expect null elements.
 */
package app.discover.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteDestination;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteTheme;

import app.discover.adapter.AutocorrectAdapter.Suggestion;
import app.discover.common.Locatable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class AutoCompleteDeserializer implements JsonDeserializer<Suggestion> {

	@Override
	public Suggestion deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = (JsonObject) jsonElement;
		Suggestion suggestion = null;

		Class<? extends Locatable> suggestionClass = null;
		DestinationType destinationType = (DestinationType) context
				.deserialize(jsonObject.get("type"), DestinationType.class);
		// The "object" member is read before the type is checked, so it must be present and be a
		// JSON object even when the result will be null.
		JsonObject objectJson = jsonObject.get("object").getAsJsonObject();

		// A null or unparsable "type" produces a null suggestion.
		if (destinationType == null) {
			return suggestion;
		}
		switch (destinationType) {
		case AIRPORT:
			suggestionClass = AutoCompleteStation.class;
			break;
		case CITY_CODE:
			suggestionClass = AutoCompleteCityCode.class;
			break;
		case THEME:
			suggestionClass = AutoCompleteTheme.class;
			break;
		case DESTINATION:
			suggestionClass = AutoCompleteDestination.class;
			break;
		}

		// Any enum value without a case leaves suggestionClass null, so the method returns null
		// instead of a Suggestion.
		if (suggestionClass != null) {
			Locatable object = context.deserialize(objectJson, suggestionClass);
			suggestion = new Suggestion(destinationType, object);
		}

		return suggestion;
	}
}

/*
 * Turns a login JSON response into a WelriRiaResponseObject. Each of "Trip", "LodgingObject" and
 * "AirObject" may be a JSON array or a single object, and is stored as a list either way. Trips
 * and lodgings are mapped directly. Each air entry goes through addAirObject and then parseAir,
 * which handles its "Segment" field the same way and reads its ids.
 */
package app.login.parse

import app.calendar.model.WelriRiaAir
import app.calendar.model.WelriRiaLodging
import app.calendar.model.WelriRiaResponseObject
import app.calendar.model.WelriRiaSegment
import app.calendar.model.WelriRiaTrip
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LoginResponseDeserializer : JsonDeserializer<WelriRiaResponseObject> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WelriRiaResponseObject {
        Logger.log("Test/Deserializer", "Using a custom deserializer for Login WS")
        // The cast throws when the top-level JSON is not an object, for example an array or a null
        // literal.
        val jsonObj: JsonObject = json as JsonObject
        // A new Gson is used rather than context, so nested values get Gson's default mapping and
        // this deserializer is not applied to them.
        val gson = Gson()
        val response = WelriRiaResponseObject()
        if (jsonObj.has("Trip")) {
            val elem = jsonObj.get("Trip")
            // A JSON null matches neither branch, so trips stays as constructed. Example:
            // {"Trip":[{..},{..}]} gives two trips, and {"Trip":{..}} gives a list of one.
            if (elem is JsonArray) {
                val listType = object: TypeToken<List<WelriRiaTrip>>(){}.type
                val tripArray: List<WelriRiaTrip>? = gson.fromJson(
                    elem.asJsonArray.toString(), listType)
                response.trips = tripArray
            } else if (elem is JsonObject) {
                val trip = gson.fromJson<WelriRiaTrip>(
                    elem.asJsonObject.toString(),
                    object: TypeToken<WelriRiaTrip>(){}.type
                )
                val tripList = arrayListOf(trip)
                response.trips = tripList
            }
        }
        if (jsonObj.has("LodgingObject")) {
            val elem = jsonObj.get("LodgingObject")
            if (elem is JsonArray) {
                val listType = object: TypeToken<List<WelriRiaLodging>>(){}.type
                val itemArray: List<WelriRiaLodging>? = gson.fromJson(
                    elem.asJsonArray.toString(), listType)
                response.lodgingObjects = itemArray
            } else if (elem is JsonObject) {
                val item = gson.fromJson<WelriRiaLodging>(
                    elem.asJsonObject.toString(),
                    object: TypeToken<WelriRiaLodging>(){}.type
                )
                val items = arrayListOf(item)
                response.lodgingObjects = items
            }
        }
        if (jsonObj.has("AirObject")) {
            val elem: JsonElement = jsonObj.get("AirObject")
            // This is set before the value is inspected, so a present key always gives a list. The
            // list is empty when the value is null or is neither an array nor an object.
            // addAirObject appends into it.
            response.airObjects = ArrayList<WelriRiaAir>()
            if (elem is JsonArray) {
                for(obj: JsonElement in elem) {
                    // Every array element must be an object, or this cast throws.
                    val objj: JsonObject = obj as JsonObject
                    this.addAirObject(obj, gson, response)
                }
            } else if (elem is JsonObject) {
                this.addAirObject(elem, gson, response)
            }
        }
        return response
    }

    fun addAirObject(jsonElement: JsonElement, gson: Gson, response: WelriRiaResponseObject) {
        val air = this.parseAir(jsonElement.asJsonObject, gson)
        // Appends only while airObjects holds an ArrayList. deserialize installs one just before
        // calling this.
        if (response.airObjects is ArrayList<*>) {
            (response.airObjects as ArrayList<WelriRiaAir>).add(air)
        }
    }

    fun parseAir(jsonObj: JsonObject ,gson: Gson): WelriRiaAir {
        // Defaults to empty, so an entry with no "Segment", or a null one, has no segments.
        var segments: List<WelriRiaSegment> = ArrayList()
        if (jsonObj.has("Segment")) {
            val elem: JsonElement = jsonObj.get("Segment")
            if (elem is JsonArray) {
                val listType = object: TypeToken<List<WelriRiaSegment>>(){}.type
                segments = gson.fromJson(
                    elem.asJsonArray.toString(), listType)
            } else if (elem is JsonObject) {
                val segmentsList = arrayListOf(gson.fromJson<WelriRiaSegment>(
                    elem.asJsonObject.toString(),
                    object: TypeToken<WelriRiaSegment>(){}.type
                ))
                segments = segmentsList
            }
        }
        // "id" and "trip_id" must both be present as primitives. A missing key makes get return
        // null and asString throw.
        val id = jsonObj.get("id").asString
        val tripId = jsonObj.get("trip_id").asString
        return WelriRiaAir(id, tripId, null, null, null, segments)
    }

}

package app.flights.data.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.Airport;

import f.d.f.n_2;
import f.d.f.o_2;
import f.d.f.p_2;
import f.d.f.r;

import java.lang.reflect.Type;

public class AirportDeserializer implements o_2<Airport> {
    @Override
    public Airport deserialize(p_2 json, Type type, n_2 context) throws JsonParseException {
        r object = (r) json;
        p_2 idElement = object.a("id");
        // "id" is optional and becomes an empty string when absent; every other key is required
        // and a missing one throws.
        String id = idElement != null ? idElement.i() : "";
        return new Airport(object.a("code").i(), object.a("name").i(), object.a("country_code").i(), object.a("state_code").i(), object.a("tz_name").i(), object.a("city").i(), Double.valueOf(object.a("latitude").d()), Double.valueOf(object.a("longitude").d()), id);
    }
}

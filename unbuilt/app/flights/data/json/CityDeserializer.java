package app.flights.data.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.City;

import f.d.f.n_2;
import f.d.f.o_2;
import f.d.f.p_2;
import f.d.f.r;

import java.lang.reflect.Type;

public class CityDeserializer implements o_2<City> {
    @Override
    public City deserialize(p_2 json, Type type, n_2 context) throws JsonParseException {
        String displayName;
        String urlName;
        r object = (r) json;
        // "media" is required; a missing key fails here before any optional field is read.
        r media = object.a("media").g();
        String imageUrl = null;
        // display_name and url_name are optional and become null when absent.
        if (object.d("display_name")) {
            displayName = object.a("display_name").i();
        } else {
            displayName = null;
        }
        if (object.d("url_name")) {
            urlName = object.a("url_name").i();
        } else {
            urlName = null;
        }
        // The first image key present in the media object is used.
        if (media.d("deals_image")) {
            imageUrl = media.a("deals_image").i();
        } else if (media.d("destination_header_image")) {
            imageUrl = media.a("destination_header_image").i();
        } else if (media.d("images")) {
            imageUrl = media.a("images").i();
        }
        // display_name is read again without a check, so in practice a missing display_name still
        // throws here.
        return new City(object.a("city_id").i(), object.a("display_name").i(), displayName, urlName, imageUrl, false, false);
    }
}

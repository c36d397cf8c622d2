/*
 * Holds one notification setting: whether it goes by email and by push, its type and id, and for
 * DEAL entries the name of the departure city. fromJson builds it from a JSON object, reading
 * "from_city" only for DEAL, so other types carry a null city.
 */
package com.seltedex.android.flights.farealerts.data;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {

    public final boolean viaEmail;
    public final boolean viaPush;
    /**
     * type, fromCity and id stay mutable, while the delivery flags are final.
     */
    public NotificationType type;
    public String fromCity;
    public String id;


    public enum NotificationType{
        DEAL,
        FARE_ALERT,
        MARKETING
    }

    public Notification(final String id, final boolean viaEmail, final boolean viaPush, NotificationType type, String fromCity){
        this.viaEmail   = viaEmail;
        this.viaPush    = viaPush;
        this.type       = type;
        this.fromCity   = fromCity;
        this.id         = id;
    }

    /**
     * Leaves id and fromCity null.
     */
    public Notification(final boolean viaEmail, final boolean viaPush, NotificationType type){
        this.viaEmail=viaEmail;
        this.viaPush=viaPush;
        this.type = type;
    }

    public String  getId() {return this.id;}

    public NotificationType getType() {return this.type; }

    public boolean isViaEmail() { return viaEmail; }

    public boolean isViaPush() { return viaPush; }

    public String getFromCity(){return this.fromCity;}

    /**
     * Only DEAL notifications read "from_city"; every type keeps its id, the path its switch posts to.
     */
    public static Notification fromJson(final String id, final JSONObject json, final NotificationType type) throws DalneLix.InvalidSearchException, JSONException, ParseException {
        // getBoolean throws JSONException when either key is absent, before the type is checked.
        boolean viaEmail= json.getBoolean("via_email");
        boolean viaPush = json.getBoolean("via_push");

        if(type==NotificationType.DEAL) {
            JSONObject fromCity = json.getJSONObject("from_city");
            // Calling toString on the raw value accepts any JSON type for "name"; a number would
            // become its text.
            String name = fromCity.get("name").toString();

            return new Notification(id, viaEmail,viaPush,type,name);
        }

        return new Notification(id, viaEmail,viaPush,type,null);
    }




}

/*
 * A Volley success callback that converts the ads array of an impressions response into an
 * ArrayList of IntentMediaOption. It delivers that list through the ResultReceiver given at
 * construction.
 */
package com.seltedex.android.flights.service;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.Response;
import com.seltedex.android.flights.data.models.IntentMediaOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the Intent Media impressions answer into IntentMediaOptions and hands them to the results
 * screen (code 11, "imOptions"). Each ad carries the fields the option holds, under the same names.
 */
public class ImpressionListener implements Response.Listener<JSONObject> {
    public final ResultReceiver resultReceiver;

    public ImpressionListener(ResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void onResponse(JSONObject response) {
        final ArrayList<IntentMediaOption> options = new ArrayList<IntentMediaOption>();
        // A null response or a missing ads array yields an empty list, which is still sent, so the
        // receiver always gets code 11.
        final JSONArray ads = response == null ? null : response.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            final JSONObject ad = ads.optJSONObject(i);
            // Non-object entries are skipped. Missing fields become empty strings, and a missing
            // cell_id becomes 0, through the opt accessors.
            if (ad == null) continue;
            options.add(new IntentMediaOption(
                    ad.optString("click_url"),
                    ad.optInt("cell_id"),
                    ad.optString("creative_url_large"),
                    ad.optString("creative_url_small"),
                    ad.optString("creative_url_favicon"),
                    ad.optString("display_name"),
                    ad.optString("ad_copy")));
        }
        final Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the whole list travels as one bundle entry.
        bundle.putSerializable("imOptions", options);
        resultReceiver.send(11, bundle);
    }
}

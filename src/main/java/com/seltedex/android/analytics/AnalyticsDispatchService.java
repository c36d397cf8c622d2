/*
 * Uploads locally stored analytics events to the server's track endpoint as a scheduled GCM task.
 * onRunTask gets the event DAO, has buildPayload turn each stored event into JSON tagged with the
 * device's android id, and keeps the newest event creation time. The array is Base64-encoded into
 * a single form-encoded "data" parameter and posted. Only a response with a body leads
 * cleanupAPEvents to pass that newest timestamp to the DAO's deleteBefore. onInitializeTasks
 * schedules the periodic task again through the application class.
 */
package com.seltedex.android.analytics;

import android.util.Base64;
import android.util.Pair;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.util.Logger;
import app.HttpClient;
import app.analytics.events.AppEvent;
import app.analytics.events.EventDao;
import com.seltedex.android.metrics.andrepanel.EventsDatabase;
import app.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsDispatchService extends GcmTaskService{
    /**
     * Collects all pending events and adds the device's android id to each of them.
     * Returns the newest event timestamp together with the events.
     * */
    public final Pair<Long, JSONArray> buildPayload(EventDao eventDao) {
        // The try wraps the whole loop, so an event whose data lacks a "properties" object stops
        // the loop there, and the events already appended are still returned.
        JSONArray payload = new JSONArray();
        long tsMax = 0;
        try {
            for (AppEvent event : eventDao.getEvents()) {
                JSONObject json = JSONObjectInstrumentation.init(event.getData());

                // each event is appended with the device's android id
                json.getJSONObject("properties")
                                .put("android_id", AndroidUtils.getAndroidId());
                payload.put(json);
                // tsMax is raised only after an event is appended, so it is the newest creation
                // time actually sent; for events created at 100, 250 and 180 it ends at 250.
                tsMax = Math.max(tsMax, event.getCreatedTime());
            }
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
        // With no events the pair is (0, empty array), which onRunTask treats as nothing to send.
        return new Pair<>(tsMax, payload);
    }

    @Override
    public void onInitializeTasks() {
        SeltedexApplication.schedulePeriodicAnalytics();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        EventDao eventDao = EventsDatabase.Companion.getDatabase(this).eventDao();
        if (eventDao == null) {
            // skipped this request
            NewRelicHelper.Companion.recordException(new Exception("Skip query from Ap event database, APDao is null"));
            return -3;
        }
        Pair<Long, JSONArray> pair = buildPayload(eventDao);
        // An empty payload counts as success, and no request is made.
        if (pair.second.length() == 0) {
            return GcmNetworkManager.RESULT_SUCCESS;
        }
        final String payload = JSONArrayInstrumentation.toString(pair.second);
        long tsMax = pair.first;
        List<BasicNameValuePair> params = new ArrayList<>(1);
        // The JSON text is Base64-encoded before being placed in the form parameter.
        params.add(new BasicNameValuePair("data", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT)));
        // Form encoding escapes the Base64 characters such as '+', '/' and '=' in the "data"
        // value.
        final String encodedParams = URLEncodedUtils.format(params, "UTF-8");
        final String baseUrl = UrlConstants.baseUrl;
        final String apiPath = "/track";
        final String requestUrl = baseUrl + apiPath;
        final HttpClient.HttpRequest.RequestBuilder httpRequestBuilder = new HttpClient.HttpRequest.RequestBuilder(requestUrl);
        httpRequestBuilder.setBody(encodedParams);

        try {
            // a response body means the events were accepted, so remove them from the db
            if (httpRequestBuilder.build().execute().body != null) {
                // Deleting by the timestamp captured when the payload was built leaves events
                // created later for the next run.
                cleanupAPEvents(eventDao, tsMax);
                return GcmNetworkManager.RESULT_SUCCESS;
            }
            // server rejected the request, try again later
            return GcmNetworkManager.RESULT_RESCHEDULE;
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            // On an exception nothing is deleted, so the same events are sent again on a later
            // run.
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }
    
    /**
     * Helper method to delete from ap events db
     * */
    public final void cleanupAPEvents(EventDao eventDao, long tsMax) {
        // The count returned by deleteBefore is only logged.
        Logger.debug("cleanupAPEvents: amount deleted = " + eventDao.deleteBefore(tsMax));
    }
}

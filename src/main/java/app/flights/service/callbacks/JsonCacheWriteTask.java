/*
 * Writes a JSONObject to a cache file on a background thread and returns a Uri for that file;
 * subclasses supply onPostExecute to pass the Uri on. The file path comes from
 * UserAgentBuilder.buildAgent(cacheName), and the flight results cache directory is created first
 * if it is absent.
 */
package app.flights.service.callbacks;

import android.net.Uri;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.CachePaths;
import app.util.BaseAsyncTask;
import app.util.Logger;
import app.util.UserAgentBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Asynchronously writes the given JSONObject to the given cache.
 *
 * Returns a Uri representing the location of the JSON just written.
 */
public abstract class JsonCacheWriteTask extends BaseAsyncTask<Void, Void, Uri> {

    public final String cacheName;
    public final JSONObject jsonObject;

    public JsonCacheWriteTask(final String cacheName,
                              final JSONObject jsonObject) {
        this.cacheName = cacheName;
        this.jsonObject = jsonObject;
    }

    @Override
    public Uri doInBackground(final Void... params) {
        Logger.log("Writing results to cache...");
        // Ensure cache directory exists
        File cacheDir = new File(CachePaths.flightResultsCacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // do the actual write operation
        FileWriter writer = null;
        try {
            // FileWriter replaces any existing file at this path rather than appending to it.
            writer = new FileWriter(UserAgentBuilder.buildAgent(cacheName));
            writer.write(jsonObject instanceof JSONObject ?
                    JSONObjectInstrumentation.toString(jsonObject)
                    : jsonObject.toString());
        } catch (IOException e) {
            // A failed write is only recorded. The method goes on and returns the same Uri, so a
            // caller can get a Uri for a file that is missing or only partly written.
            NewRelicHelper.Companion.recordException(e);
        } finally {
            if (writer != null) {
                try { writer.close(); } catch (IOException ignored) { }
            }
        }
        // The Uri has no scheme or authority, only the path from buildAgent appended as a single
        // encoded path segment.
        return new Uri.Builder().appendPath(UserAgentBuilder.buildAgent(cacheName)).build();
    }
}

/*
 * Creates an image on StandInServer, runs ImageService in-process on its URL, and checks two
 * things: the code the service passes to its ResultReceiver, and a non-empty file in the service's
 * cache directory. The image is a fare-alert graph, so a flight search and an alert on it are
 * first made through DeviceApplication.request under a registered token. The cached file's name is
 * the URL encoded with URLEncoder in UTF-8.
 */
package com.seltedex.android.hotels.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import com.seltedex.android.DeviceApplication;
import java.io.File;
import java.net.URLEncoder;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** ImageService downloads an image into the cache directory and tells its receiver. */
@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
    @Test
    public void cachesTheImageAndReportsIt() throws Exception {
        // an image the stand-in draws: a traveller's fare alert's price graph
        StandInServer.get().tokens.put("token-t1", "t1");
        // The search's tab_iden names the search both when setting the alert and in the graph URL.
        String search = DeviceApplication.request("POST", "/api/flights/search", "from0=SFO&to0=BOS&date0=2027-03-10&pax=1&user_id=t1", "token-t1");
        String iden = new JSONObject(search).getJSONObject("search").getString("tab_iden");
        DeviceApplication.request("POST", "/api/farealerts/set", "via_push=true&search_iden=" + iden, "token-t1");
        String url = StandInServer.get().baseUrl() + "/farealerts/graph?i=" + iden + "&width=64&height=32&scale=1.0";
        // A one-element array lets the anonymous receiver record the code it is given; it stays 0
        // if no result is ever sent.
        int[] code = {0};
        Intent intent = new Intent()
                .putExtra("com.seltedex.android.extra.URL", url)
                .putExtra("com.seltedex.android.extra.STATUS_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        code[0] = resultCode;
                    }
                });
        ImageService service = Robolectric.buildIntentService(ImageService.class, intent).create().get();

        // The service's work is invoked directly and synchronously, so the receiver and the cache
        // file are checked right after.
        service.onHandleIntent(intent);

        assertEquals(3487322, code[0]);
        assertTrue(new File(service.getCacheDir(), URLEncoder.encode(url, "UTF-8")).length() > 0);
    }
}

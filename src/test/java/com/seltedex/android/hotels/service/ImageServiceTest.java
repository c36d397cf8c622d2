package com.seltedex.android.hotels.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
        String search = post("/api/flights/search", "from0=SFO&to0=BOS&date0=2027-03-10&pax=1&user_id=t1");
        String iden = new JSONObject(search).getJSONObject("search").getString("tab_iden");
        post("/api/farealerts/set", "via_push=true&search_iden=" + iden);
        String url = StandInServer.get().baseUrl() + "/farealerts/graph?i=" + iden + "&width=64&height=32&scale=1.0";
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

        service.onHandleIntent(intent);

        assertEquals(3487322, code[0]);
        assertTrue(new File(service.getCacheDir(), URLEncoder.encode(url, "UTF-8")).length() > 0);
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.get().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Access-Token", "token-t1");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

package com.seltedex.android.hotels.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import java.io.File;
import java.net.URLEncoder;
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
        String url = StandInServer.get().baseUrl() + "/farealerts/graph?i=alert-1";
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
}

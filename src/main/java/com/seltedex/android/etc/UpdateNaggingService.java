/*
 * Fetches server messages about app updates and, when one applies to the installed version, posts
 * a notification that opens the app's store listing. handleIntent only builds the request URL from
 * the device language and queues a MessagesRequest on the shared cache manager, with listeners
 * that receive the outcome later. handleMessages turns a response into at most one notification
 * and then stops the service, whether or not anything was shown or an error occurred.
 */
package com.seltedex.android.etc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.NotificationCompat.Builder;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.UrlConstants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseService;
import com.seltedex.android.util.ErrorReporter;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for any messages from the server indicating if the user needs to
 * update Seltedex or not. Note that this is <em>NOT</em> the handler for fare
 * alerts.
 */
public final class UpdateNaggingService extends BaseService {

    public UpdateNaggingService() {
        super("UpdateNaggingService");
    }

    @Override
    protected void handleIntent(Intent intent) {

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Only the language part of the default locale is sent, e.g. "en", URL-encoded as UTF-8
        // into the query string.
        params.add(new BasicNameValuePair("language",
                Locale.getDefault().getLanguage()));

        String apiUrl = UrlConstants.baseUrl + "/api/messages/android?" +
            URLEncodedUtils.format(params, "UTF-8");

        // The call returns at once; the answer arrives later through the two listeners, which are
        // both given this service.
        SeltedexApplication.cacheManager.add(new MessagesRequest(
                this,
                apiUrl,
                null,
                new MessagesSuccessListener(this),
                new MessagesErrorListener(this)));

    }

    /**
     * Picks the message for the lowest version code that is not below ours
     * and, if there is one, raises a notification with it.
     */
    protected void handleMessages(JSONObject messages) {
        try {
            if (messages != null) {
                int ourVersion = AndroidUtils.getPackageInfo().versionCode;
                String message = null;
                int oldestVersion = Integer.MAX_VALUE;

                JSONArray messagesArray = messages.getJSONArray("messages");
                int messageCount = messagesArray.length();
                for (int i = 0; i < messageCount; i++) {
                    JSONObject singleMessage = messagesArray.getJSONObject(i);
                    int messageVersionCode =
                        singleMessage.getInt("version_code");
                    // Entries for versions below ours are skipped, and among the rest the lowest
                    // version wins: with ourVersion 10 and entries 12, 11, 15, oldestVersion ends
                    // at 11 and its text is kept; a later entry with the same lowest version
                    // replaces the text.
                    if (ourVersion <= messageVersionCode) {
                        oldestVersion = Math.min(oldestVersion, messageVersionCode);
                        if (oldestVersion == messageVersionCode)
                            message = singleMessage.getString("message");
                    }
                }

                // Nothing is shown when no entry was at or above our version, or when the chosen
                // text is null or empty.
                if (oldestVersion != Integer.MAX_VALUE &&
                        !TextUtils.isEmpty(message))
                    showNotification(message);
            }
        } catch (Exception e) {
            // Any failure, such as a missing key or a non-integer version_code, is reported
            // instead of thrown; stopSelf below still runs.
            ErrorReporter.report(e);
        }
        stopSelf();
    }

    private void showNotification(String messageToShow) {
        // Tapping the notification opens this package's page through the market: URI scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" + "com.seltedex.android"));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Builder builder = new Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageToShow)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();

        // The fixed id 0 means a newer update notice replaces an earlier one instead of stacking.
        notificationManager.notify(0, notification);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateNaggingService.class);
        context.startService(intent);
    }
}

/*
 * Turns a notification switch toggle into POST requests that set a notification's via_email or
 * via_push flag on the server. onCheckedChanged remembers the toggled view, then calls sendUpdate
 * once or twice depending on sendBoth. sendUpdate builds the URL and form body and queues a
 * HighPriorityRequest. Its success and error listeners hold this listener, so the error path can
 * reach the switch's context through getSwitchView.
 */
package app.dalnelix.ui;

import android.widget.CompoundButton;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.farealerts.data.Notification;

import app.UrlConstants;

import java.util.ArrayList;
import java.util.List;

public class DalneLixSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public Notification.NotificationType type;
    public String notificationId;
    public boolean enabled;
    /**
     * Only the two-argument constructor turns this on; the three-argument one leaves it false, so
     * its enabled value picks the single field to send.
     */
    public boolean sendBoth = false;

    public CompoundButton switchView;


    public DalneLixSwitchListener(Notification.NotificationType type, String notificationId) {
        this.type = type;
        this.notificationId = notificationId;
        this.enabled = false;
        this.sendBoth = true;
    }

    public DalneLixSwitchListener(Notification.NotificationType type, String notificationId, boolean enabled) {
        this.type = type;
        this.notificationId = notificationId;
        this.enabled = enabled;

    }

    @Override
    public void onCheckedChanged(final CompoundButton loadingView, boolean isChecked) {
        // Kept so UpdateErrorListener can find a Context for its toast; it holds the most recently
        // toggled view.
        this.switchView = loadingView;

        if (sendBoth) {
            // Both requests carry the same checked value, one as via_email and one as via_push,
            // and each has its own listeners.
            sendUpdate(type, notificationId, isChecked, true);
            sendUpdate(type, notificationId, isChecked, false);
        } else {
            // One field is sent: via_email for an e-mail switch (enabled), else via_push.
            sendUpdate(type, notificationId, isChecked, enabled);
        }
    }

    /**
     * Inside this method the parameter enabled is the switch's checked state and hides the field
     * of the same name.
     */
    public final void sendUpdate(Notification.NotificationType t, String id, boolean enabled, boolean isEmail) {
        // Any type other than DEAL or FARE_ALERT maps to "marketing"; for example, MARKETING with
        // id "7" gives fallbackBaseUrl + "/api/notifications/v1/marketing/7".
        String type = t == Notification.NotificationType.DEAL ? "deals" : (t == Notification.NotificationType.FARE_ALERT) ? "farealerts" : "marketing";
        String url = UrlConstants.fallbackBaseUrl + "/api/notifications/v1/" + type + "/" + id;

        List nvps = new ArrayList();
        if (isEmail) {
            nvps.add(new BasicNameValuePair("via_email", String.valueOf(enabled)));
        } else {
            nvps.add(new BasicNameValuePair("via_push", String.valueOf(enabled)));
        }

        // Gives a form-encoded body such as via_email=true or via_push=false.
        String postBody = org.apache.http.client.utils.URLEncodedUtils.format(nvps, "UTF-8");

        HighPriorityRequest request = new HighPriorityRequest(this, Request.Method.POST, url, postBody, new UpdateSuccessListener(this), new UpdateErrorListener(this));
        SeltedexApplication.cacheManager.add(request);
    }

    public static CompoundButton getSwitchView(DalneLixSwitchListener listener) {
        return listener.switchView;
    }
}

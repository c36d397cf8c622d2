/*
 * Registers this device's push token with the app's backend by first unregistering the device id
 * and then, on success, registering the id together with the token from the "registrationId"
 * extra. Both steps are form-encoded POSTs added to the application's cacheManager, with listener
 * objects that are given this service and the original intent. onUnregisterResult and
 * onRegisterResult take that intent and a success flag; a failure at either step schedules an
 * alarm that restarts the whole sequence later with exponential backoff, and both result handlers
 * stop the service.
 */
package com.seltedex.android.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import net.request.StringBodyRequest;
import app.UrlConstants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.BaseService;
import app.util.Logger;

import java.util.LinkedList;
import java.util.List;

public final class GcmRegistrationService extends BaseService {
    
    public GcmRegistrationService() {
        super("GcmRegistrationService");
    }
    
    @Override
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Only the register action does work; retry alarms arrive with this same action, so every
        // retry begins again at unregistration.
        if (action.equals("com.seltedex.android.action.GCM_REGISTER")) {
            unregister(intent);
        } else {
            stopSelf(); // Nothing to do for other actions.
        }
    }

    /**
     * Unregisters the device first; registration follows once unregistration succeeds.
     * @param registrationIntent 
     */
    private void unregister(Intent registrationIntent) {
        sendUnregisterRequest(registrationIntent);
    }

    private void sendRegisterRequest(Intent intent) {
        Logger.debug("Registering device on Skyfare servers");
        
        String deviceId = SeltedexApplication.getDeviceId(getBaseContext());
        String registrationId = intent.getStringExtra("registrationId");
        
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", deviceId));
        params.add(new BasicNameValuePair("push_token", registrationId));

        // The pairs become an application/x-www-form-urlencoded body such as
        // device_id=...&push_token=..., percent-encoded as UTF-8.
        String paramsString = URLEncodedUtils.format(params, "UTF-8");

        String url = UrlConstants.baseUrl + "/api/push/register";
        StringBodyRequest request = new StringBodyRequest(
                1, // POST
                url,
                paramsString,
                new RegisterSuccessListener(this, intent),
                new RegisterErrorListener(this, intent));

        SeltedexApplication.cacheManager.add(request);
    }

    private void sendUnregisterRequest(Intent intent) {
        String deviceId = SeltedexApplication.getDeviceId(getBaseContext());
        
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", deviceId));

        String paramsString = URLEncodedUtils.format(params, "UTF-8");

        String url = UrlConstants.baseUrl + "/api/push/unregister";
        StringBodyRequest request = new StringBodyRequest(
                1, // POST
                url,
                paramsString,
                new UnregisterSuccessListener(this, intent),
                new UnregisterErrorListener(this, intent));

        SeltedexApplication.cacheManager.add(request);
    }
    
    void onUnregisterResult(Intent intent, boolean unregisterStatus) {
        if (unregisterStatus) {
            Logger.debug("Device unregistration successful");
            // Registration reuses the same intent, so the token and any backoff carried by a retry
            // pass through to the next step.
            sendRegisterRequest(intent);
        } else {
            Logger.debug("Device unregistration unsuccessful, scheduling retry");
            this.scheduleRetry(intent);
        }
        stopSelf();
    }
    
    void onRegisterResult(Intent intent, boolean registerStatus) {
        if (registerStatus) {
            Logger.debug("Device registration successful");
        } else {
            Logger.debug("Device registration unsuccessful, scheduling retry");
            this.scheduleRetry(intent);
        }
        stopSelf();
    }
    
    private void scheduleRetry(Intent intent) {
        
        // minBackoff = 30 sec, maxBackoff = 1 hr, multiplier = 2 
        final long minBackoff = 30 * 1000;
        final long maxBackoff = 60 * 60 * 1000;
        final long multiplier = 2;
        
        // The backoff carried by the intent is the delay used for this retry; a first failure has
        // no extra and waits the 30-second minimum.
        long backoff = intent.getLongExtra("gcmBackoff", minBackoff);
        
        Context context = this;
        Intent alarmIntent = new Intent(this, GcmRegistrationService.class);
        alarmIntent.setAction("com.seltedex.android.action.GCM_REGISTER");
        alarmIntent.putExtra("registrationId", intent.getStringExtra("registrationId"));
        // The next attempt's delay doubles up to the one-hour cap: 30 s, 60 s, 120 s, ... 1920 s,
        // then min(3840 s, 3600 s) = 3600 s for every later failure.
        alarmIntent.putExtra("gcmBackoff", Math.min(multiplier * backoff, maxBackoff));
        // Request code 0 with the same action and component yields the same PendingIntent every
        // time, so FLAG_UPDATE_CURRENT refreshes its extras and the new alarm replaces any earlier
        // pending retry.
        PendingIntent sender = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, backoff + System.currentTimeMillis(), sender);
    }
}

/*
 * Schedules one of two local notifications through AlarmManager, chosen by the action of the
 * intent being handled, and then stops the service. Each scheduler wraps a broadcast to
 * LocalNotificationReceiver that carries the same action string. Each uses its own request code,
 * 123126 or 123123, so the two alarms stay separate PendingIntents. Handling the same action again
 * replaces the earlier alarm, because FLAG_UPDATE_CURRENT reuses the PendingIntent and
 * AlarmManager.set cancels any alarm already set for it.
 */
package com.seltedex.android.localnotifs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.seltedex.android.util.BaseService;
import com.seltedex.android.util.LocalNotificationReceiver;

import java.util.Calendar;

public class LocalNotifSchedulingService extends BaseService {

    public LocalNotifSchedulingService() {
        super("LocalNotifSchedulingService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void handleIntent(Intent workIntent) throws Exception {
        // An action other than the two names schedules nothing, but stopSelf still runs.
        if (workIntent.getAction().equals("NewUserNotif")) {
            scheduleNewUserNotif();
        } else if (workIntent.getAction().equals("ReactNotif")) {
            scheduleReactNotif();
        }
        stopSelf();
    }

    /* Schedules the re-activation local notification
     * three weeks from now. */
    public final void scheduleReactNotif() {
        Context appContext = getApplicationContext();
        Intent notificationIntent = new Intent(appContext, LocalNotificationReceiver.class);
        notificationIntent.setAction("ReactNotif");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123126, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long currentTime = System.currentTimeMillis();
        // Three weeks is 3*7*24*3600*1000 = 1,814,400,000 ms. That is below the int limit of
        // 2,147,483,647, so the int product stays exact before it is added to the long time.
        long triggerAtMillis = currentTime + (3 * 7 * 24 * 3600 * 1000);

        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes a wall-clock time and wakes the device when it is reached.
        alarms.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    /* Schedule the new user notification tomorrow at 9am. */
    public final void scheduleNewUserNotif() {
        Context appContext = getApplicationContext();
        Intent notificationIntent = new Intent(appContext, LocalNotificationReceiver.class);
        notificationIntent.setAction("NewUserNotif");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123123, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour is replaced, so minutes, seconds and milliseconds stay as they are now.
        // For example, a run at 18:30:15 on the 5th fires at 09:30:15 on the 6th.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        alarms.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}

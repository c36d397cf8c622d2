// Stand-in for GCM and the GCM Network Manager (com.google.android.gms:play-services-gcm, not served): schedules periodic tasks in this process: every period it starts the task's
// GcmTaskService with ACTION_TASK_READY, while the device charges when the task asks for that.
// A task scheduled again under the same tag replaces the earlier one.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static final String TAG = "GcmNetworkManager";
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void schedule(final PeriodicTask task) {
        // Always replaces an earlier task under the same tag, unlike Play services, where a new
        // task replaces an existing one only if it set updateCurrent.
        cancelTask(task.tag);
        final long periodMs = task.periodSeconds * 1000L;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (!task.requiresCharging || isCharging()) {
                    Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
                    intent.setClass(context, task.service);
                    intent.putExtra(GcmTaskService.EXTRA_TAG, task.tag);
                    context.startService(intent);
                }
                handler.postDelayed(this, periodMs);
            }
        };
        scheduled.put(task.tag, run);
        handler.postDelayed(run, periodMs);
    }

    private void cancelTask(String tag) {
        Runnable previous = scheduled.remove(tag);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
    }

    /**
     * Only logs the result, so RESULT_RESCHEDULE brings no retry with back-off as it does in Play
     * services.
     */
    void taskFinished(String tag, int result) {
        Log.d(TAG, "task " + tag + " finished with " + result);
    }

    private boolean isCharging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return true;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}

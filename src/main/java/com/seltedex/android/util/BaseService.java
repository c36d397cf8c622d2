/*
 * Runs every started intent on one HandlerThread that is created in onCreate and quit in
 * onDestroy, so intents are handled one at a time in arrival order. onStartCommand stores the
 * start id in lastStartId before it calls dispatchIntent, which reads the id back, so an override
 * of dispatchIntent relies on that order. Each handled intent calls stopSelf with its own start
 * id, and that stops the service only when the id is the latest start.
 */
package com.seltedex.android.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Started service with one worker thread. Each start intent goes through dispatchIntent, then
 * onHandleIntent and handleIntent on the worker; the service stops itself once the last intent
 * started is handled (services that take intents in dispatchIntent stop themselves).
 */
public abstract class BaseService extends Service {

    public final String name;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public int lastStartId;

    public BaseService(String name) {
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread(name);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            // The null intent's own start id is stopped at once, and it never reaches
            // dispatchIntent.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        lastStartId = startId;
        dispatchIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Queues the intent on the worker thread.
     */
    public void dispatchIntent(final Intent intent) {
        // Captured now because lastStartId changes with the next start; with starts 1 and 2
        // queued, the first run calls stopSelf(1), which leaves the service running because 2 is
        // newer.
        final int startId = lastStartId;
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                onHandleIntent(intent);
                stopSelf(startId);
            }
        });
    }

    public void onHandleIntent(Intent intent) {
        try {
            handleIntent(intent);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * The work for one intent. Services that take their intents in dispatchIntent or
     * onHandleIntent themselves do not reach this.
     */
    protected void handleIntent(Intent intent) throws Exception {
        // A subclass that neither overrides this nor takes intents earlier ends up here, and
        // onHandleIntent only records the exception.
        throw new UnsupportedOperationException(name + " does not handle " + intent.getAction());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            // quit discards messages still queued, so intents not yet handled are dropped when the
            // service is destroyed.
            workerThread.quit();
        }
    }
}

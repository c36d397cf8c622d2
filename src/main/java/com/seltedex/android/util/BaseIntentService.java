/*
 * Makes onHandleIntent final, so subclasses put their work in handleIntent. A null intent, which
 * IntentService can pass when it restarts, is skipped.
 */
package com.seltedex.android.util;

import android.app.IntentService;
import android.content.Intent;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * IntentService that hands each intent to handleIntent on its worker thread, and reports what
 * handleIntent throws instead of letting it end the process.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            handleIntent(intent);
        } catch (Exception e) {
            // Checked and unchecked exceptions alike are only recorded, and the next intent is
            // still handled; Errors are not caught.
            NewRelicHelper.Companion.recordException(e);
        }
    }

    protected abstract void handleIntent(Intent intent) throws Exception;
}

package com.seltedex.android.flights.farealerts;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background work for a pushed fare alert message: hands its search iden, title and message to
 * DalneLixPushReceiverService, which looks up the alert and shows the notification.
 */
public class DalneLixPushReceiverWorker extends Worker {

    public DalneLixPushReceiverWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Data data = getInputData();
        final Intent intent = new Intent(getApplicationContext(), DalneLixPushReceiverService.class);
        intent.putExtra("type", data.getString("type"));
        intent.putExtra("title", data.getString("title"));
        intent.putExtra("message", data.getString("message"));
        intent.putExtra("search_iden", data.getString("search_iden"));
        try {
            getApplicationContext().startService(intent);
        } catch (IllegalStateException e) {
            // The app may not start services from the background now: try again later.
            return Result.retry();
        }
        return Result.success();
    }
}

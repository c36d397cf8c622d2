/*
 * Base for background job services. Each subclass implements handleWork, which onHandleWork calls
 * after logging the subclass's simple name under the HIP_JOB_SERVICE tag. onCreate and onDestroy
 * start and end a New Relic interaction with that same simple name, so each service's lifetime is
 * traced as one interaction.
 */
package com.seltedex.android.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.newrelic.agent.android.NewRelic;

import app.util.Logger;

abstract public class BaseJobIntentService extends JobIntentService {
    public static final BaseJobIntentService.Companion Companion = new BaseJobIntentService.Companion();

    public final String logTag = "HIP_JOB_SERVICE";

    public abstract void handleWork(Intent intent);


    @Override
    public void onHandleWork(Intent intent) {
        String simpleName = this.getClass().getSimpleName();
        Logger.log(this.logTag, simpleName + ": start handling work");
        this.handleWork(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NewRelic.startInteraction(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewRelic.endInteraction(this.getClass().getSimpleName());
    }

    public BaseJobIntentService() {
    }

    public static final class Companion {

        public Companion() {
        }
    }
}

package com.seltedex.android.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

/**
 * A ResultReceiver that services send their results through, whose listener (an activity or
 * fragment) can be swapped or dropped while the work runs, so a result never reaches a screen
 * that is gone. Results are delivered on the main thread; with no listener they are dropped.
 */
public class DetachableResultReceiver extends ResultReceiver {

    public interface ResultListener {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private ResultListener listener;

    public DetachableResultReceiver() {
        // ResultReceiver posts onReceiveResult to this handler, so listeners run on the main
        // thread and may touch views.
        super(new Handler(Looper.getMainLooper()));
    }

    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public ResultListener getListener() {
        return listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Reading the field once means a clearListener between the check and the call cannot cause
        // a NullPointerException.
        ResultListener current = listener;
        if (current != null) {
            current.onReceiveResult(resultCode, resultData);
        }
    }
}

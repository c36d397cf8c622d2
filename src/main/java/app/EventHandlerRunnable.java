/*
 * Wraps an event-bus subscriber's throwable in a RuntimeException and throws it. A failure the bus
 * only reported as an event thereby becomes an uncaught crash on whichever thread runs this.
 */
package app;

import com.seltedex.android.BaseActivity;

import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Rethrows an exception that an event subscriber threw, on the thread that runs this.
 */
public class EventHandlerRunnable implements Runnable {
    public final BaseActivity mActivity;
    public final SubscriberExceptionEvent event;

    public EventHandlerRunnable(BaseActivity activity, SubscriberExceptionEvent event) {
        mActivity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        throw new RuntimeException(event.throwable);
    }
}

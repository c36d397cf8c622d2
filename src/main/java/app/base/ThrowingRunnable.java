/*
 * Runnable that, when run, rethrows the stored SubscriberExceptionEvent's throwable wrapped in a
 * RuntimeException, on whichever thread runs it.
 */
package app.base;

public class ThrowingRunnable implements Runnable {

    public final BaseFragment owner;
    public final org.greenrobot.eventbus.SubscriberExceptionEvent error;

    public ThrowingRunnable(final BaseFragment owner, final org.greenrobot.eventbus.SubscriberExceptionEvent error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        throw new RuntimeException(error.throwable);
    }
}

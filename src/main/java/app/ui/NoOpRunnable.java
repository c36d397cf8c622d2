package app.ui;

/**
 * Runnable that does nothing.
 */
public class NoOpRunnable implements Runnable {
    /**
     * Does nothing.
     */
    @Override
    public void run() {

    }
}

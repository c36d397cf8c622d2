package app.base;

public class ThrowingRunnable implements Runnable {

    public final SeltedexFragment owner;
    public final n.b.a.l_2 error;

    public ThrowingRunnable(final SeltedexFragment owner, final n.b.a.l_2 error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // Rethrows on whichever thread runs this; on the main thread it crashes the app with the
        // stored message.
        throw new RuntimeException(error.b);
    }
}

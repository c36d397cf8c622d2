package app.util;

/**
  *  Returns whether the disposable exists and has not been disposed yet.
  */
public final class DisposableUtils {
    /**
     * Null counts as already disposed.
     */
    public static final boolean isNotDisposed(h.a.b.b_2 disposable) {
        return disposable != null && !disposable.isDisposed();
    }
}

package app.util;

/**
  *  Returns whether the disposable exists and has not been disposed yet.
  */
public final class DisposableUtils {
    /**
     * Null counts as already disposed.
     */
    public static final boolean isNotDisposed(io.reactivex.disposables.Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }
}

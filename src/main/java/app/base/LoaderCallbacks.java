package app.base;

/**
 * Base class for loader callbacks.
 *
 * @param <T> the type of the data to be loaded.
 */
public abstract class LoaderCallbacks<T> implements androidx.loader.app.LoaderManager.LoaderCallbacks<T> {

}

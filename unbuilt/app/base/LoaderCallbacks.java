package app.base;

/**
 * Base class for loader callbacks.
 *
 * @param <T> the type of the data to be loaded.
 */
public abstract class LoaderCallbacks<T> implements b.p.a.a_2.a_3<T> {

}

package app.base;

/**
 * A default implementation for {@link LoaderCallbacks}.
 */
public abstract class NoopLoaderCallbacks<T> extends LoaderCallbacks<T> {

    /**
     * Does nothing when the loader is reset.
     */
    @Override
    public void onLoaderReset(androidx.loader.content.Loader<T> loader) {
    }

}

package app.base;

/**
 * A default implementation for {@link LoaderCallbacks}.
 */
public class NoopLoaderCallbacks<T> extends LoaderCallbacks<T> {

    /**
     * Does nothing when the loader is reset.
     */
    @Override
    public void a(b.p.b.b_2<T> loader) {
    }

}

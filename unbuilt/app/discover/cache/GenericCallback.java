package app.discover.cache;

/**
 * Declares no members of its own; everything comes from ResultCallback.
 */
public class GenericCallback<T> implements ResultCallback<T> {

}

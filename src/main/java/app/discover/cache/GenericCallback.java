package app.discover.cache;

/**
 * Declares no members of its own; everything comes from ResultCallback2.
 */
public abstract class GenericCallback<T> implements ResultCallback2<T> {

}

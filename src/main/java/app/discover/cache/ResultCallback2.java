/*
 * In the caches here, onStart fires only before a network fetch, so a cache hit goes straight to
 * onSuccess.
 */
package app.discover.cache;

public interface ResultCallback2<T> {

    void onStart();
    void onSuccess(T result);
    void onError(Exception e);
}

/*
 * A one-argument callback that is handed a value of type T.
 */
package app.discover.common.callback;

public interface ValueConsumer<T> {

    void accept(T item);
}

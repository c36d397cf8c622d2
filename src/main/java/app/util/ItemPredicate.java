/*
 * Single-method test of whether an item passes a filter; WhiteListFilter implements it.
 */
package app.util;

public interface ItemPredicate<T> {
    boolean passes(T item);
}

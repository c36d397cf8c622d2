/*
 * One no-argument method that returns an int each time it is called.
 */
package app.developer.provider;

/**
 * Supplies an int on demand; the carousel's layout manager supplies the position of the card to
 * snap to when a touch ends.
 */
public interface ValueSupplier {
    int supplyValue();
}

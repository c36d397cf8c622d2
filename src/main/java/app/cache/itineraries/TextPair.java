package app.cache.itineraries;

/**
 * Holds a pair of texts; both getters throw a NullPointerException on every call, so no caller
 * gets a value back.
 */
public final class TextPair {
    public String getFirstText() {
        throw null;
    }

    public String getSecondText() {
        throw null;
    }
}

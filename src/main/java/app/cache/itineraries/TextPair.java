package app.cache.itineraries;

/**
 * Holds a pair of texts: for a fare, the first is its airline code and the second its alliance.
 */
public final class TextPair {
    public String firstText;
    public String secondText;

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getAirlineCode() {
        return firstText;
    }

    public String getAlliance() {
        return secondText;
    }
}

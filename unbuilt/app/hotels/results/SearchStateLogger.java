package app.hotels.results;

import app.util.Logger;

/**
 * Completion action that only logs once the search state update finishes.
 */
public final class SearchStateLogger implements h.a.d.a_2 {
    public static final SearchStateLogger INSTANCE = new SearchStateLogger();

    @Override
    public final void run() {
        Logger.log("updateSearchState completed");
    }
}

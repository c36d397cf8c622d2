/*
 * Singleton completion action that logs that updateSearchState completed.
 */
package app.hotels.results;

import app.util.Logger;

public final class SearchStateLogger implements io.reactivex.functions.Action {
    public static final SearchStateLogger INSTANCE = new SearchStateLogger();

    @Override
    public final void run() {
        Logger.log("updateSearchState completed");
    }
}

package app.calendar2;

/**
 * Logging hooks for debug messages. Both methods do nothing.
 */
public final class DebugLog {

    /**
     * Ignores the given message.
     *
     * @param message the message to be logged.
     */
    public static void log(String message) {
    }

    /**
     * Ignores the given message and its format arguments.
     *
     * @param message the message to be logged.
     * @param args the arguments to construct the message.
     */
    public static void logFormatted(String message, Object... args) {
    }
}

package app.api.callback;

/**
 * A call with no arguments, made when the event it is registered for happens.
 */
public interface Callback {
    void onCall();
}

/*
 * A no-argument callback; each Subscriber in EventBus calls it when a post is dispatched.
 */
package app.discover.common.callback;

public interface Action2 {

    void onCall();
}

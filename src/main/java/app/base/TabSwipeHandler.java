package app.base;

/**
 * Interface for handling swiping events between tabs.
 */
public interface TabSwipeHandler {
    /**
     * Called when the user swipes toward the next tab.
     */
    void onSwipeNext();

    /**
     * Called when the user swipes toward the previous tab.
     */
    void onSwipePrevious();
}

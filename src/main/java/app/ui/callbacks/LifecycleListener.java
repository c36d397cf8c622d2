/*
 * Pause and destroy hooks shared by the other callback interfaces here.
 */
package app.ui.callbacks;

public interface LifecycleListener {

	void onPause();

	void onDestroy();
}

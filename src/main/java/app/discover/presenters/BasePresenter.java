/*
 * Base for presenters that own lifecycle components, passed in as varargs. It relays onPause and
 * onDestroy to each component in the order the components were given.
 */
package app.discover.presenters;

import app.discover.presenter.LifecycleView;

public abstract class BasePresenter {
    public LifecycleView[] components;

    public BasePresenter(LifecycleView... components) {
        this.components = components;
    }

    public void onDestroy() {
        for (LifecycleView component : components) {
            component.onDestroy();
        }
    }

    public void onPause() {
        for (LifecycleView component : components) {
            component.onPause();
        }
    }
}

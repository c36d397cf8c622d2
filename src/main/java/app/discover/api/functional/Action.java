package app.discover.api.functional;

import app.discover.common.callback.Action2;

/**
 * Callback with no arguments that an ObservableValue calls when it posts; the presenters'
 * callbacks implement it.
 */
public interface Action extends Action2 {
}

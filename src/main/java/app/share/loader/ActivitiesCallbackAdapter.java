/*
 * Bridges the loader's activity list to a ValueConsumer: each time the subscription fires, onCall
 * reads the current value of activitiesResults and passes it to the stored callback.
 */
package app.share.loader;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class ActivitiesCallbackAdapter implements Action2 {

    public final ShareTargetLoader shareController;

    public final ValueConsumer callback;

    public ActivitiesCallbackAdapter(ShareTargetLoader shareController, ValueConsumer callback) {
        this.shareController = shareController;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(shareController.activitiesResults.getValue());
    }
}

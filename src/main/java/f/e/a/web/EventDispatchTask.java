/*
 * Dispatches one bridge event: it finds the listeners registered under the event name on the
 * handler, parses the JSON payload once into an EventMessage and passes that same object to each
 * listener in list order.
 */
package f.e.a.web;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

import java.util.List;

public class EventDispatchTask implements Runnable {
    
    public final HipJSEventHandler handler;
    public final String eventName;
    public final String data;

    public EventDispatchTask(HipJSEventHandler handler, String eventName, String data) {
        this.handler = handler;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // If no listeners are registered for this name, the payload is never parsed.
            List<HipJSEventHandler.EventListener> listeners = handler.listeners.get(eventName);
            if (listeners != null) {
                EventMessage message = EventMessage.parse(data);
                if (message != null) {
                    for (HipJSEventHandler.EventListener listener : listeners) {
                        listener.onEvent(message);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure or a throwing listener ends the dispatch here, so listeners after
            // the failing one are skipped and nothing is rethrown.
            NewRelicHelper.Companion.recordException(e);
        }
    }

}

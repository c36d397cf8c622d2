package f.e.a.web;

import f.e.a.web.event.HipWebJavascriptFunction;

/**
 * Callback type whose single method receives a HipWebJavascriptFunction.
 */
public interface ScriptCallListener {
    public void onScriptCall(HipWebJavascriptFunction function);
}

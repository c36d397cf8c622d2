package f.e.a.web.event;

import f.e.a.web.js.ScriptBuilder;

/**
 * A call of a named JavaScript function with its arguments; toString renders the call.
 */
public class HipWebJavascriptFunction {
    public String name;
    public Object[] args;

    public HipWebJavascriptFunction(String name, Object... args) {
        this.name = name;
        // The varargs array is kept as passed, so an array handed in stays shared with the caller.
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return ScriptBuilder.toCallString(this);
    }
}

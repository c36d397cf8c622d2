/*
 * Holds a JavaScript function's name, body and arguments. toString renders them through
 * ScriptBuilder.buildFunction.
 */
package f.e.a.web.event;

import f.e.a.web.js.ScriptBuilder;

public class ScriptCall {
    public String script;
    public String name;
    public Object[] args;

    public ScriptCall(String name, String script, Object ... args) {
        this.name = name;
        this.args = args;
        this.script = script;
    }

    public String getScript() {
        return script;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // Arguments go in unquoted and a null name becomes an empty string. For example, new
        // ScriptCall("f", "return a;", "a") renders as function f(a){return a;}.
        return ScriptBuilder.buildFunction(this);
    }
}

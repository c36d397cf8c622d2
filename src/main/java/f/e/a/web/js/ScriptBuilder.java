package f.e.a.web.js;

import f.e.a.web.event.HipWebJavascriptFunction;
import f.e.a.web.event.ScriptCall;

import com.google.common.base.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds strings of javascript form objects such as functions and statements
 */
public class ScriptBuilder {

    /**
     * Builds a javascript function from a specific scriptCall
     *
     * @param call which javascript to build
     * @return the final script
     */
    public static String buildFunction(ScriptCall call) {
        StringBuilder js = new StringBuilder();
        String name = call.getName() == null ? "" : call.getName();
        js.append("function").append(" ").append(appendArguments(name, false, call.getArgs())).append("{");
        String script = call.getScript();
        // An empty or null script gives an empty body.
        if (!Strings.isNullOrEmpty(script))
            js.append(script);
        js.append("}");
        return js.toString();
    }

    /**
     * Takes a web function and converts it to it's callable form
     *
     * @param function the thing to be called
     * @return the string representation to execute
     */
    public static String toCallString(HipWebJavascriptFunction function) {
        // Example: name "go", args "x" and 3 give "go('x',3)".
        return appendArguments(function.getName(), true, function.getArgs()).toString();
    }

    /**
     * Returns a string builder representing a javascript function call
     *
     * @param name          the name of the function
     * @param includeQuotes whether to add quotes around text
     * @param args          what to be printed inside of the function
     * @return a function call without any content
     */
    public static StringBuilder appendArguments(String name, boolean includeQuotes, Object... args) {
        StringBuilder builder = new StringBuilder(name);
        builder.append("(");
        for (Object arg : args) {
            // Nested calls and JSON values are inserted as their own text and are never quoted.
            if (arg instanceof ScriptCall || arg instanceof JSONObject || arg instanceof JSONArray) {
                builder.append(arg.toString());
            } else if (arg instanceof String) {
                if (includeQuotes) {
                    // The value goes inside single quotes as is, so a quote within the string ends
                    // the literal.
                    builder.append("'").append(arg).append("'");
                } else {
                    builder.append(arg);
                }
            } else
                builder.append(String.valueOf(arg));

            builder.append(",");
        }

        // Removes the trailing comma; with no args the result is "name()".
        if (args.length > 0)
            builder.setLength(builder.length() - 1);

        builder.append(")");
        return builder;
    }

}

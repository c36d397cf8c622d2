/*
 * convert parses the text with the input pattern, then formats the resulting Date with the output
 * pattern. Both formatters use Locale.US, so month names stay English on any device. Fresh
 * formatters on every call mean no formatter state is shared between threads.
 */
package app.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rewrites a date from one pattern into another, e.g. "2021-03-05" from "yyyy-MM-dd" into
 * "Mar 05, 2021" with "MMM dd, yyyy".
 */
public final class DateConverter {
    private DateConverter() {
    }

    /**
     * @return the date in the output pattern, or the text unchanged when it does not match the
     * input pattern (an empty text stays empty)
     */
    public static String convert(String date, String inPattern, String outPattern) {
        try {
            return new SimpleDateFormat(outPattern, Locale.US)
                    .format(new SimpleDateFormat(inPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}

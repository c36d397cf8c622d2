/*
 * Converts a date string from one SimpleDateFormat pattern to another by parsing with the first
 * and formatting with the second.
 */
package app.util.date2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static final String reformatDate(String receiver, String originalFormat, String newFormat) {
        try {
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            Intrinsics.checkParameterIsNotNull(originalFormat, "originalFormat");
            Intrinsics.checkParameterIsNotNull(newFormat, "newFormat");
            // Empty input skips parsing and is returned as-is, so an empty field never raises a
            // ParseException.
            if ((receiver.length() == 0 ? 1 : 0) != 0) {
                return receiver;
            }
            Date date = new SimpleDateFormat(originalFormat).parse(receiver);
            String format = new SimpleDateFormat(newFormat).format(date);
            Intrinsics.checkExpressionValueIsNotNull((Object) format, "SimpleDateFormat(newFormat).format(date)");
            return format;
        } catch (Throwable thrown) {
            // Any failure, such as a ParseException from a mismatched pattern or a null-argument
            // check, reaches the caller as the same Throwable, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as ParseException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked type be thrown undeclared. The RuntimeException return
        // type only lets callers write throw before the call.
        throw (T) thrown;
    }
}

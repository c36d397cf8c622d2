package text;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** Utilities for working with text and strings. */
public class TextUtils2 {

    /** @param msg message to separate into strings of length at most chunkSize
     *  If chunkSize is less than 1, message will be sent as one string.
     *  @return List of strings represented by msg with character length at most chunkSize. */
    public static List<String> splitIntoChunks(String msg, int chunkSize) {
        // Every path returns at least one element, so the result is never an empty list.
        List<String> strings = new ArrayList<>();

        // If chunk size is 0 or lower we send the whole message,
        // or if the message is empty.
        if (chunkSize < 1) {
            // Either branch yields exactly one element, which is the message itself or an empty
            // string.
            if (StringUtils.hasLength(msg)) {
                strings.add(msg);
            } else {
                strings.add("");
            }
            return strings;
        }

        // If the entire message is shorter than the max length for a single message, return this
        if (StringUtils.hasLength(msg)) {
            // A message exactly chunkSize long skips this return and goes through the loop, which
            // still yields a single chunk.
            if (msg.length() < chunkSize) {
                strings.add(msg);
                return strings;
            }
        } else {
            strings.add("");
            return strings;
        }

        // Split the message based on the rules of max message length and when a line separator exists.
        // The separator itself is skipped.
        for (int index = 0, length = msg.length(); index < length;) {
            int nl = msg.indexOf(StringUtils.LINE_SEPARATOR, index);

            if (nl == -1) {
                nl = length;
            }

            // A do-while is used so that an empty line between two adjacent separators still adds
            // one empty string.
            do {
                // Example: with chunkSize 4, ten characters and no separator give "abcd", "efgh",
                // "ij".
                int end = Math.min(nl, index + chunkSize);
                strings.add(msg.substring(index, end));
                index = end;
            } while (index < nl);

            // Steps one character past nl. A separator at the very end therefore ends the loop
            // without adding a trailing empty chunk.
            ++index;
        }

        return strings;
    }

    public static String sanitizeName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "Zendesk";
        }
        // Names longer than 23 characters are cut to their first 23; shorter names are returned
        // unchanged.
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static char toTypeLetter(int type) {
        switch(type) {
        case 2:
            return 'V';
        case 3:
            return 'D';
        case 4:
            return 'I';
        case 5:
            return 'W';
        case 6:
            return 'E';
        case 7:
            return 'A';
        // Values outside 2 to 7 map to 'I', the same letter as 4.
        default:
            return 'I';
        }

    }
}

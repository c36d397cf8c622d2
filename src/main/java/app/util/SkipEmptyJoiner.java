/*
 * Joins only non-null, non-empty strings and writes the delimiter only between parts actually
 * written, so a, empty, b joined with / yields a/b.
 */
package app.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.Iterator;

/** A joiner that skips null or empty strings. */
class SkipEmptyJoiner extends Joiner {
    final Joiner delegate;

    SkipEmptyJoiner(Joiner base, Joiner prototype) {
        super(prototype);
        this.delegate = base;
    }

    @Override
    public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        Preconditions.checkNotNull(appendable, "appendable");
        Preconditions.checkNotNull(parts, "parts");
        // The first loop writes the first usable part with no leading delimiter and stops. The
        // second loop writes each later part after a delimiter.
        while (parts.hasNext()) {
            Object part = parts.next();
            // A non-string throws IllegalArgumentException, possibly after earlier parts were
            // already appended.
            if (part != null && !(part instanceof String)) {
                throw new IllegalArgumentException("Cannot use skipEmptyOrNull with non-strings");
            }
            if (!Strings.isNullOrEmpty((String) part)) {
                appendable.append(delegate.toCharSequence(part));
                break;
            }
        }
        while (parts.hasNext()) {
            Object part = parts.next();
            if (part != null && !(part instanceof String)) {
                throw new IllegalArgumentException("Cannot use skipEmptyOrNull with non-strings");
            }
            if (!Strings.isNullOrEmpty((String) part)) {
                // The delimiter comes from the prototype passed to the constructor.
                appendable.append(delimiter);
                appendable.append(delegate.toCharSequence(part));
            }
        }
        return appendable;
    }
}

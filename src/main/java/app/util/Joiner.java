package app.util;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

/**
 * An utility class that simplifies joining of objects together to a listformatted string using a
 * simple delimiter. Nulls are not allowed.
 *
 * <pre>
 *     Joiner j = Joiner.of("/");
 *     String[] abc = { "a", "b", "c" };
 *     j.join(abc):
 *     // => a/b/c!
 * </pre>
 */
public class Joiner {
    final String delimiter;

    /**
     * Creates a joiner which uses the given delimiter.
     *
     * @param delimiter What to use when joining the elements.
     */
    public static Joiner of(String delimiter) {
        return new Joiner(delimiter);
    }

    /**
     * Only the delimiter is taken from the prototype.
     */
    protected Joiner(Joiner prototype) {
        this.delimiter = prototype.delimiter;
    }

    private Joiner(String delimiter) {
        this.delimiter = Preconditions.checkNotNull(delimiter);
    }

    /**
     * Makes this joiner skip elements which are null or empty.
     *
     * <pre>
     *     Joiner j = Joiner.of("/");
     *     String[] include = { "a", "", "b", "c" };
     *     j.skipEmptyOrNull().join(include):
     *     // => a/b/c!
     *     Integer[] noStrings = { 1, 2, 3 };
     *     j.skipEmptyOrNull().join(noStrings):
     *     // => IllegalArgumentException!
     * </pre>
     *
     * @return Returns a version of this joiner that skips nulls. The current instance is not
     * modified.
     */
    public Joiner skipEmptyOrNull() {
        // The same joiner serves as delegate and prototype, so the result keeps this delimiter and
        // conversion.
        return new SkipEmptyJoiner(this, this);
    }

    /**
     * Converts an object to a CharSequence.
     *
     * @param cs The object to convert. Not null.
     * @return cs converted to a CharSequence
     */
    CharSequence toCharSequence(Object cs) {
        Preconditions.checkNotNull(cs);
        // CharSequence values are appended unchanged. Anything else is appended as its toString().
        return (cs instanceof CharSequence) ? (CharSequence) cs : cs.toString();
    }

    /**
     * An empty iterator appends nothing. Delimiters go only between elements, so "a", "b", "c"
     * with "/" gives "a/b/c". SkipEmptyJoiner overrides this, and every join overload ends up
     * here.
     */
    public <A extends Appendable> A appendTo(
            A appendable,
            Iterator<?> parts
    ) throws IOException {
        Preconditions.checkNotNull(appendable);
        if (parts.hasNext()) {
            appendable.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                appendable.append(delimiter);
                appendable.append(toCharSequence(parts.next()));
            }
        }
        return appendable;
    }

    private StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            // Without the cast, this call would pick this same StringBuilder overload again and
            // recurse.
            appendTo((Appendable) builder, parts);
        } catch (IOException e) {
            // StringBuilder.append does not throw IOException, so this branch cannot be reached.
            throw new AssertionError(e);
        }
        return builder;
    }

    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    public final String join(Iterator<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    public final String join(Object[] parts) {
        // Arrays.asList wraps the array as a list view.
        return join(Arrays.asList(parts));
    }

    /**
     * At least two elements are always joined, so joinWithFirst("a", "b", "c") with "/" gives
     * "a/b/c".
     */
    public final String joinWithFirst(Object first, Object second, Object... rest) {
        return join(
                toParts(first, second, rest)
        );
    }

    private static Iterable<Object> toParts(final Object first, final Object second, Object[] rest) {
        Preconditions.checkNotNull(rest);
        return new JoinedParts(rest, first, second);
    }
}

/*
 * Sorts files newest first by last-modified time. The untyped compare casts both arguments to
 * File, so sorting anything else throws ClassCastException.
 */
package app.net.trips;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator<>();

    // Orders files by last-modified time, newest first.
    public final int compare(File first, File second) {
        long secondModified = second.lastModified();
        long firstModified = first.lastModified();
        if (secondModified < firstModified) {
            return -1;
        }
        return secondModified == firstModified ? 0 : 1;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((File) first, (File) second);
    }
}

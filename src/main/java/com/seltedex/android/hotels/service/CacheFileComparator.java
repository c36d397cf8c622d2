/*
 * Sorts files by lastModified in descending order. For times 2000 and 1000, compare(older, newer)
 * is Long.compare(2000, 1000) = 1, so the newer file comes first. Long.compare also avoids the
 * overflow that subtracting timestamps can cause.
 */
package com.seltedex.android.hotels.service;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the image cache's files newest first (by last use: ImageService touches a file it serves
 * from the cache), so CleanupService keeps the recent ones and deletes the oldest past its limit.
 */
public final class CacheFileComparator implements Comparator<File> {

    public CacheFileComparator(final Context context) {
    }

    @Override
    public int compare(final File a, final File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}

/*
 * Puts the later lastModified first by swapping compare's arguments: a file at 200 sorts before
 * one at 100, and a missing file, which reads 0, sorts last. The context is not read here.
 */
package com.seltedex.android.etc;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files newest first (by last modification), so a cleanup that keeps the files it
 * counts first keeps the recent ones and deletes the oldest.
 */
public final class CacheFileComparator implements Comparator<File> {
    public final Context context;

    public CacheFileComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}

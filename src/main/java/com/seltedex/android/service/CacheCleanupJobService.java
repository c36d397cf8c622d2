/*
 * Keeps the app cache directory within 6291456 bytes (6 MiB). Files are sorted with
 * FileModifiedComparator and a running size total is kept; every file reached after the total
 * passes the limit is deleted. Work is queued through enqueue, which hands the intent to
 * JobIntentService under job id 1001. The intent's content is never read.
 */
package com.seltedex.android.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.net.trips.FileModifiedComparator;

import java.io.File;
import java.util.Arrays;

public final class CacheCleanupJobService extends BaseJobIntentService {
    public static final CacheCleanupJobService.Companion Companion = new CacheCleanupJobService.Companion();
    public final int maxCacheBytes = 6291456;

    @Override
    public void handleWork(Intent intent) {
        File cacheDir = this.getCacheDir();
        if (cacheDir != null) {
            File[] files = cacheDir.listFiles();
            // listFiles returns null when the directory cannot be listed, which ends the job.
            if (files == null) return;

            // files are kept in sorted order until the size limit is reached, the rest is deleted
            Arrays.sort(files, FileModifiedComparator.INSTANCE);
            // Deleted files still count toward the total, so everything after the first overflow
            // is removed. Files of 4, 3 and 1 MiB give totals of 4, 7 and 8 MiB, and the last two
            // are deleted.
            long totalBytes = 0L;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = files[index];
                // Directories are neither counted nor deleted.
                if (!file.isDirectory()) {
                    totalBytes += file.length();
                    if (totalBytes > (long) this.maxCacheBytes) {
                        file.delete();
                    }
                }
            }

        }
    }

    public static final void enqueue(Context context, Intent work) {
        Companion.enqueue(context, work);
    }

    public static final class Companion {


        public final void enqueue(Context context, Intent work) {
            // 1001 is the job id of this service
            JobIntentService.enqueueWork(context, CacheCleanupJobService.class, 1001, work);
        }

        public Companion() {
        }
    }
}

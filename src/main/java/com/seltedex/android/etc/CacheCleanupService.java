package com.seltedex.android.etc;

import android.content.Intent;

import com.seltedex.android.Constants;
import com.seltedex.android.util.BaseIntentService;

import java.io.File;
import java.util.Arrays;

public final class CacheCleanupService extends BaseIntentService {

    public CacheCleanupService() {
        super("CacheCleanupService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        synchronized (Constants.LOCK) {
            // Keeps the cache directory under a maximum size by deleting
            // files once the running total of their sizes exceeds it.
            File cacheDirectory = getCacheDir();

            if (cacheDirectory != null) {
                // listFiles() gives null when the directory can't be read; then there is nothing to
                // clean.
                File[] filesInCache = cacheDirectory.listFiles();
                if (filesInCache == null) return;

                // Files are kept in the comparator's order, so the ones counted first survive and
                // everything past the 6 MiB running total is deleted.
                Arrays.sort(filesInCache, new CacheFileComparator(this));

                long currentSize = 0;
                for (File f : filesInCache) {
                    // Directories add nothing to the total and are never deleted.
                    if (!f.isDirectory()) {
                        long fileSize = f.length();
                        currentSize += fileSize;
                        // 6 MiB
                        if (currentSize > 6291456L) f.delete();
                    }
                }
            }
        }
    }
}

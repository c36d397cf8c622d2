/*
 * Callable that flushes a FileCache to disk while holding the cache's monitor: it skips when there
 * is no cache file, prepares, and writes only when needsFlush reports pending data.
 */
package app.io;

import java.util.concurrent.Callable;

public class CacheFlushTask implements Callable<Void> {
    public final FileCache cache;

    public CacheFlushTask(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws Exception {
        synchronized (cache) {
            if (FileCache.getCacheFile(cache) == null) return null;

            FileCache.prepareFlush(cache);
            if (FileCache.needsFlush(cache)) {
                FileCache.flushToDisk(cache);
                // The pending count is reset only after a write, so it is left unchanged when no
                // flush was needed.
                FileCache.setPendingCount(cache, 0);
            }
            return null;
        }
    }
}

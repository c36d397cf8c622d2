/*
 * Exercises the hotel cache content providers only through the application's ContentResolver, then
 * runs CleanupService in-process to prune rows by age. The cleanup test seeds rows on both sides
 * of each cutoff: scraper-cache rows two hours old and brand new, hotel-info rows eight days old
 * and brand new, and a scraper row that points at the stale cache row. The counts afterwards show
 * which rows went and that the dependent row went too. The other tests check the single-row URIs
 * that insert returns, updates with and without a selection, and a cursor whose count is first
 * read after another insert.
 */
package com.seltedex.android.hotels.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import com.seltedex.android.hotels.provider.hotels.HotelInfoTable;
import com.seltedex.android.hotels.provider.hotels.ScraperCacheTable;
import com.seltedex.android.hotels.provider.hotels.ScraperTable;
import com.seltedex.android.hotels.provider.info.InfoContract;
import com.seltedex.android.hotels.provider.searches.SearchesContract;
import com.seltedex.android.hotels.service.CleanupService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hotel cache providers (M-10) keep their rows, and CleanupService drops the stale ones. */
@RunWith(RobolectricTestRunner.class)
public class HotelCacheProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Projects only "_id" because only the row count matters; this works on a table URI or on the
     * single-row URI that insert returns.
     */
    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, new String[] {"_id"}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void cleanupDropsSearchesOlderThanAnHourAndInfoOlderThanAWeek() {
        long now = System.currentTimeMillis();
        ContentValues old = new ContentValues();
        // 2 * 3600_000L is two hours in milliseconds, past the one-hour age the test's name gives
        // for dropping searches.
        old.put("modified", now - 2 * 3600_000L);
        Uri stale = resolver.insert(ScraperCacheTable.CONTENT_URI, old);
        ContentValues fresh = new ContentValues();
        fresh.put("modified", now);
        resolver.insert(ScraperCacheTable.CONTENT_URI, fresh);
        ContentValues scraper = new ContentValues();
        // The last path segment of the returned URI is the new row's id. Linking the scraper row
        // to the stale search makes the "0 scraper rows" check show that cleanup also removes
        // dependents.
        scraper.put("search_id", Long.parseLong(stale.getLastPathSegment()));
        resolver.insert(ScraperTable.CONTENT_URI, scraper);
        // The ages are 8 days (8 * 86400_000 ms, past a week) and 0. Each hotel_iden is "h" plus
        // its age, so the row expected to survive is "h0".
        for (long age : new long[] {8 * 86400_000L, 0}) {
            ContentValues info = new ContentValues();
            info.put("hotel_iden", "h" + age);
            info.put("timestamp", now - age);
            resolver.insert(HotelInfoTable.CONTENT_URI, info);
        }

        // handleIntent runs the cleanup on the test thread with an empty intent, so the assertions
        // below see its result directly.
        Robolectric.buildIntentService(CleanupService.class, new Intent()).create().handleIntent();

        assertEquals(1, count(ScraperCacheTable.CONTENT_URI));
        assertEquals(0, count(ScraperTable.CONTENT_URI));
        try (Cursor c = resolver.query(HotelInfoTable.CONTENT_URI, new String[] {"hotel_iden"}, null, null, null)) {
            // The cursor is moved to its first row before getString(0); the single-row count is
            // checked separately.
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("h0", c.getString(0));
        }
    }

    @Test
    public void infoAndSearchesProvidersKeepUpdateAndDeleteRows() {
        ContentValues info = new ContentValues();
        info.put("hotel_id", "1001");
        info.put("json", "{}");
        Uri row = resolver.insert(InfoContract.CONTENT_URI, info);
        // The URI returned by insert addresses one row, so querying it counts exactly 1, and
        // deleting it reports 1.
        assertEquals(1, count(row));
        assertEquals(1, resolver.delete(row, null, null));

        ContentValues search = new ContentValues();
        search.put("wherecol", "Boston");
        search.put("guests", 2);
        Uri searchRow = resolver.insert(SearchesContract.CONTENT_URI, search);
        ContentValues more = new ContentValues();
        more.put("guests", 3);
        // The update through the row URI with no selection touches only that row. The query below
        // shows "guests" changed while "wherecol" kept its value.
        assertEquals(1, resolver.update(searchRow, more, null, null));
        try (Cursor c = resolver.query(searchRow, new String[] {"wherecol", "guests"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Boston", c.getString(0));
            assertEquals(3, c.getInt(1));
        }
    }

    @Test
    public void openCursorOutlivesAWriteAndUpdatesTakeASelection() {
        ContentValues search = new ContentValues();
        search.put("wherecol", "Boston");
        search.put("pax", 2);
        Uri cached = resolver.insert(ScraperCacheTable.CONTENT_URI, search);
        // The cursor is opened before the second insert, but getCount is first called after it,
        // and the test expects the count to include that later row.
        try (Cursor c = resolver.query(ScraperCacheTable.CONTENT_URI, new String[] {"_id"}, null, null, null)) {
            resolver.insert(ScraperCacheTable.CONTENT_URI, search); // another search cached while the list is open
            assertEquals(2, c.getCount()); // first read after the write
        }
        ContentValues more = new ContentValues();
        more.put("pax", 3);
        // A row URI combined with a selection must still match and update exactly that one row.
        assertEquals(1, resolver.update(cached, more, "wherecol=?", new String[] {"Boston"}));

        ContentValues saved = new ContentValues();
        saved.put("wherecol", "Boston");
        saved.put("guests", 2);
        Uri searchRow = resolver.insert(SearchesContract.CONTENT_URI, saved);
        ContentValues guests = new ContentValues();
        guests.put("guests", 3);
        // The same row-URI-plus-selection update is checked on the searches provider.
        assertEquals(1, resolver.update(searchRow, guests, "wherecol=?", new String[] {"Boston"}));
    }
}

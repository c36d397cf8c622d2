package com.seltedex.android.hotels.provider.info;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Content provider over the "hotelinfo" table. URI code 1 addresses all rows and code 2 addresses
 * one row by its numeric id. Update and getType are not supported.
 */
public final class InfoProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	private InfoDatabaseHelper dbHelper;
	
	// For querying
	public static final HashMap<String, String> projectionMap;
	
	static {
		// Set up the URL matching framework: 1 = all rows, 2 = a single row by id.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The authority has to match the one CONTENT_URI is built from, or the notification URIs
		// built in insert will not line up with the query URIs.
		uriMatcher.addURI("com.seltedex.android.provider.HotelInfo", "info", 1);
		uriMatcher.addURI("com.seltedex.android.provider.HotelInfo", "info/#", 2);
		
		// Set up the projection map.
		projectionMap = new HashMap<String, String>();
		projectionMap.put("_id", "_id");
		projectionMap.put("created", "created");
		projectionMap.put("hotel_id", "hotel_id");
		projectionMap.put("json", "json");
		
	}

	/**
	 * The helper is created here, but no database is opened until the first insert, delete or
	 * query asks for one.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new InfoDatabaseHelper(getContext());
		return true;
	}
	
	/**
	 * Only the collection URI (code 1) accepts inserts. The caller's values are copied first, so
	 * the caller's ContentValues is never changed.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		final ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
		long rowId;
		
		// switch on uri
		switch(uriMatcher.match(uri)) {
		case 1:
			
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// insertOrThrow raises on a constraint failure instead of returning -1. The
				// finally block still ends the transaction unmarked, so nothing is committed and
				// no change is notified.
				db.beginTransaction();
				
				// the database inserts
				rowId = db.insertOrThrow("hotelinfo", "_id", values);
				
				// mark the transaction successful
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			
			// notify observers of the new row, then return
			final Uri postUri = ContentUris.withAppendedId(InfoContract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(postUri, null);
			return postUri;
		
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
	}

	/**
	 * Code 1 deletes with the caller's where clause, and a null clause deletes every row. Code 2
	 * deletes the single row with the id from the path.
	 */
	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int count;
		db.beginTransaction();
		
		try {
			//depending on what we receive
			switch(uriMatcher.match(uri)) {
			case 1:
				// return with the number of deleted rows and set success for transaction
				count = db.delete("hotelinfo", whereClause, whereArgs);
				db.setTransactionSuccessful();
				break;
			// For "info/#", path segment 0 is "info" and segment 1 is the id.
			case 2:
				count = db.delete(
						"hotelinfo", 
						"_id=?",
						new String[] { uri.getPathSegments().get(1) });
				db.setTransactionSuccessful();
				break;
				
			// Fail if we don't get a URL we're looking for
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			// Finish the transaction
			db.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		
		// Return number of deleted rows
		return count;
	}

	/**
	 * Column names pass through projectionMap, and the default order is newest "created" first.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Construct a new query builder and set the tables.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		// If it's a single-row query, limit the query accordingly.
		switch (uriMatcher.match(uri)) {
		case 1:
			break;
		case 2:
			// The UriMatcher "#" pattern guarantees this segment is all digits before it is joined
			// into the WHERE text.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Use the projection map.
		qb.setProjectionMap(projectionMap);
		
		// Set the tables to query.
		qb.setTables("hotelinfo");
		
		// Automatically sort by creation date if no other order is requested.
		final String orderBy;
		// Both a null and an empty sortOrder fall back to the default order.
		if (!TextUtils.isEmpty(sortOrder)) {
			orderBy = sortOrder;
		} else {
			orderBy =  "created DESC";
		}
		
		// Execute the query.
		final Cursor c = qb.query(dbHelper.getReadableDatabase(), projection,
				selection, selectionArgs, null, null, orderBy);
		
		// Tell the cursor what URI to watch, so it knows when its source data changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}

}

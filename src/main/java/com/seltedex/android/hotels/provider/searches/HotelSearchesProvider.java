package com.seltedex.android.hotels.provider.searches;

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
 * Content provider over the "searches" table. Code 1 is the collection and code 2 is one row by
 * id; only code 2 accepts updates.
 */
public final class HotelSearchesProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	private SearchesDatabaseHelper dbHelper;
	
	// For querying
	public static final HashMap<String, String> projectionMap;
	
	static {
		// Set up the URL matching framework: 1 = all rows, 2 = a single row by id.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The path has two segments, so in "hotels/searches/#" the id sits at path segment index
		// 2.
		uriMatcher.addURI("com.seltedex.android.provider.HotelSearches", "hotels/searches", 1);
		uriMatcher.addURI("com.seltedex.android.provider.HotelSearches", "hotels/searches/#", 2);
		
		// Set up the projection map.
		projectionMap = new HashMap<String, String>();
		projectionMap.put("_id", "_id");
		projectionMap.put("wherecol", "wherecol");
		projectionMap.put("checkin", "checkin");
		projectionMap.put("checkout", "checkout");
		projectionMap.put("guests", "guests");
		projectionMap.put("rooms", "rooms");
		projectionMap.put("modified", "modified");
		projectionMap.put("lat", "lat");
		projectionMap.put("lon", "lon");
		
	}

	@Override
	public boolean onCreate() {
		dbHelper = new SearchesDatabaseHelper(getContext());
		return true;
	}
	
	/**
	 * Only the collection URI accepts inserts, and the caller's values are copied first. A
	 * constraint failure in insertOrThrow throws before any notifyChange runs.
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
				db.beginTransaction();
				
				// the database inserts
				rowId = db.insertOrThrow("searches", "_id", values);
				
				// mark the transaction successful
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			
			// notify observers of the new row, then return
			final Uri postUri = ContentUris.withAppendedId(SearchesContract.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(postUri, null);
			return postUri;
		
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
	}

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
				count = db.delete("searches", whereClause, whereArgs);
				db.setTransactionSuccessful();
				break;
			case 2:
				count = db.delete(
						"searches", 
						"_id=?",
						new String[] { uri.getPathSegments().get(2) });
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
	 * Queries map columns through projectionMap and default to the most recently modified rows
	 * first.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Construct a new query builder and set the tables.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		// If it's a single-row query, limit the query accordingly.
		switch (uriMatcher.match(uri)) {
		case 1:
			break;
		case 2:
			// The "#" match guarantees a numeric id here.
			qb.appendWhere("_id=" + uri.getPathSegments().get(2));
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Use the projection map.
		qb.setProjectionMap(projectionMap);
		
		// Set the tables to query.
		qb.setTables("searches");
		
		// Automatically sort by modified date if no other order is requested.
		final String orderBy;
		if (!TextUtils.isEmpty(sortOrder)) {
			orderBy = sortOrder;
		} else {
			orderBy =  "modified DESC";
		}
		
		// Execute the query.
		final Cursor c = qb.query(dbHelper.getReadableDatabase(), projection,
				selection, selectionArgs, null, null, orderBy);
		
		// Tell the cursor what URI to watch, so it knows when its source data changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Only a single row by id (code 2) can be updated, and any other URI throws. When the caller
	 * gives a where clause, it is ANDed onto the id condition.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// Start a transaction
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		
		final int count;
		try {
			// Only allow single-row updates.
			switch(uriMatcher.match(uri)) {
			case 2:
				//create where statements
				final StringBuilder updateWhere = new StringBuilder();
				final String hotelIdString = uri.getPathSegments().get(2);
				// With id 7 and where "guests=?", the string becomes "_id=7 AND (guests=?)".
				// Without a where clause it is just "_id=7".
				updateWhere.append("_id=").append(hotelIdString);
				// Append the caller's selection, if any
				if(!TextUtils.isEmpty(where)) {
					updateWhere.append(" AND (");
					updateWhere.append(where);
					updateWhere.append(")");
				}
				
				count = db.update("searches", values, updateWhere.toString(), whereArgs);
				db.setTransactionSuccessful();
				break;
				
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			db.endTransaction();
		}
		
		// This runs only after the transaction block has finished, so observers are told only when
		// no exception was thrown.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException();
	}

}

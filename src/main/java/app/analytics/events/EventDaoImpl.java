/*
 * Room-based implementation of EventDao built on one RoomDatabase. Inserts go through
 * EventInsertAdapter and deletes through the shared statement of EventDeleteAdapter, each inside
 * its own write transaction. getEvents runs a fixed read-only query that returns at most the 30
 * oldest events. The two adapters are made once in the constructor and reused by every call.
 */
package app.analytics.events;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public final class EventDaoImpl implements EventDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<AppEvent> insertAdapter;
   public final SharedSQLiteStatement deleteAdapter;

   public EventDaoImpl(RoomDatabase __db) {
      this.database = __db;
      this.insertAdapter = new EventInsertAdapter(this, __db);
      this.deleteAdapter = new EventDeleteAdapter(this, __db);
   }

   @Override
   public void insert(AppEvent item) {
      // Room's guard against running this blocking call while a suspending transaction is active;
      // it throws before any work is done.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.insertAdapter.insert(item);
         // Marks the transaction for commit; if insert throws, for example when an explicit id
         // already exists, this is skipped and endTransaction rolls the insert back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public int deleteBefore(long timestamp) {
      this.database.assertNotSuspendingTransaction();
      // The statement is shared, so it is acquired here and handed back in the finally block even
      // when the delete fails.
      SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
      int _argIndex = 1;
      // Binds the single placeholder in "created <= ?", so the bound is inclusive: a timestamp of
      // 1000 also removes an event created at exactly 1000.
      _stmt.bindLong(_argIndex, timestamp);
      this.database.beginTransaction();

      int result;
      try {
         // The count of deleted rows; it is returned only if the transaction completes.
         result = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAdapter.release(_stmt);
      }

      return result;
   }

   @Override
   public List<AppEvent> getEvents() {
      // Oldest first with a cap of 30: with 45 stored events, the 30 with the smallest created
      // values come back; 0 is the number of bound arguments.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM APEvent ORDER BY created ASC LIMIT 30", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List<AppEvent> events;
      try {
         // Throws if a column is absent, so a table missing created, data or id fails here instead
         // of yielding empty events.
         int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
         int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         List<AppEvent> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            String _tmpData = _cursor.getString(_cursorIndexOfData);
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            AppEvent _item = new AppEvent(_tmpCreatedTime, _tmpData, _tmpId);
            _result.add(_item);
         }

         events = _result;
      } finally {
         // Closing the cursor and releasing the query in finally frees both even when a row read
         // throws.
         _cursor.close();
         _statement.release();
      }

      return events;
   }
}

package app.analytics.events;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import b.u.u;
import b.u.x;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public final class EventDaoImpl implements EventDao {
   public final RoomDatabase database;
   public final b.u.b_2<AppEvent> insertAdapter;
   public final x deleteAdapter;

   public EventDaoImpl(RoomDatabase __db) {
      this.database = __db;
      this.insertAdapter = new EventInsertAdapter(this, __db);
      this.deleteAdapter = new EventDeleteAdapter(this, __db);
   }

   // Runs the insert inside a transaction. The finally block always ends the transaction, so a
   // failed insert rolls back instead of leaving it open.
   @Override
   public void insert(AppEvent item) {
      this.database.b();
      this.database.c();

      try {
         this.insertAdapter.a(item);
         // Marks the transaction successful only after the insert returns, so an exception skips
         // the commit.
         this.database.l();
      } finally {
         this.database.e();
      }

   }

   @Override
   public int deleteBefore(long timestamp) {
      this.database.b();
      // The statement is borrowed from the adapter and handed back in finally, so it is released
      // even when the delete throws.
      b.w.a.f_2 _stmt = this.deleteAdapter.a();
      int _argIndex = 1;
      // Binds the cutoff to the statement's single placeholder at index 1.
      _stmt.b(_argIndex, timestamp);
      this.database.c();

      int result;
      try {
         result = _stmt.x();
         this.database.l();
      } finally {
         this.database.e();
         // Releasing the statement after ending the transaction keeps it valid through the commit
         // or rollback.
         this.deleteAdapter.a(_stmt);
      }

      return result;
   }

   @Override
   public List<AppEvent> getEvents() {
      // Fixed query with no bound arguments. It reads only the 30 oldest rows, so a caller must
      // delete them before the next batch appears.
      u _statement = u.a("SELECT * FROM APEvent ORDER BY created ASC LIMIT 30", 0);
      this.database.b();
      Cursor _cursor = b.u.b.c_2.a(this.database, _statement, false, null);

      List<AppEvent> events;
      try {
         // Column indices are looked up by name, so the mapping does not depend on the column
         // order of SELECT *.
         int _cursorIndexOfCreatedTime = b.u.b.b_2.a(_cursor, "created");
         int _cursorIndexOfData = b.u.b.b_2.a(_cursor, "data");
         int _cursorIndexOfId = b.u.b.b_2.a(_cursor, "id");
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
         // The cursor and query are closed even if row mapping throws.
         _cursor.close();
         _statement.c();
      }

      return events;
   }
}

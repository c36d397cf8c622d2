/*
 * Supplies the one shared DELETE statement that removes every event created at or before a bound
 * time; EventDaoImpl.deleteBefore acquires, binds and releases it on each call.
 */
package app.analytics.events;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventDeleteAdapter extends SharedSQLiteStatement {
   public final EventDaoImpl dao;

   public EventDeleteAdapter(EventDaoImpl _dao, RoomDatabase _db) {
      super(_db);
      this.dao = _dao;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM APEvent WHERE created <= ?";
   }
}

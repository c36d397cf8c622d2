/*
 * Binds an AppEvent to the INSERT statement that EventDaoImpl.insert runs, in the column order
 * created, data, id.
 */
package app.analytics.events;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventInsertAdapter extends EntityInsertionAdapter<AppEvent> {
   public final EventDaoImpl dao;

   public EventInsertAdapter(EventDaoImpl _dao, RoomDatabase _db) {
      super(_db);
      this.dao = _dao;
   }

   @Override
   public String createQuery() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT value;
      // any other id is inserted as given, and OR ABORT fails the insert if that id already
      // exists.
      return "INSERT OR ABORT INTO `APEvent` (`created`,`data`,`id`) VALUES (?,?,nullif(?, 0))";
   }

   @Override
   public void bind(SupportSQLiteStatement stmt, AppEvent value) {
      stmt.bindLong(1, value.getCreatedTime());
      if (value.getData() == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, value.getData());
      }

      // The int id widens to long for binding; 0 here becomes NULL through the nullif in the
      // query.
      stmt.bindLong(3, (long)value.getId());
   }
}

package app.analytics.events;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventInsertAdapter extends b.u.b_2<AppEvent> {
   public final EventDaoImpl dao;

   public EventInsertAdapter(EventDaoImpl _dao, RoomDatabase _db) {
      super(_db);
      this.dao = _dao;
   }

   @Override
   public String d() {
      // nullif turns an id of 0 into NULL, so the autoincrement key assigns a fresh id. A nonzero
      // id is inserted as given, and a duplicate aborts.
      return "INSERT OR ABORT INTO `APEvent` (`created`,`data`,`id`) VALUES (?,?,nullif(?, 0))";
   }

   @Override
   public void a(b.w.a.f_2 stmt, AppEvent value) {
      stmt.b(1, value.getCreatedTime());
      if (value.getData() == null) {
         stmt.a(2);
      } else {
         stmt.a(2, value.getData());
      }

      // Binding position 3 must match the nullif placeholder so that a default id of 0 is treated
      // as unset.
      stmt.b(3, (long)value.getId());
   }
}

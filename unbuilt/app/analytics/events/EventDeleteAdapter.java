package app.analytics.events;

import androidx.room.RoomDatabase;

import b.u.x;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventDeleteAdapter extends x {
   public final EventDaoImpl dao;

   public EventDeleteAdapter(EventDaoImpl _dao, RoomDatabase _db) {
      super(_db);
      this.dao = _dao;
   }

   @Override
   public String d() {
      // The comparison is inclusive, so rows created exactly at the given timestamp are deleted
      // too.
      return "DELETE FROM APEvent WHERE created <= ?";
   }
}

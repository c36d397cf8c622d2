package app.analytics.events;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import b.u.t;

import com.seltedex.android.metrics.andrepanel.EventsDatabase_Impl;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventsDatabaseCallback extends t.a_2 {
   public final EventsDatabase_Impl database;

   // The version passed here is compared by the superclass when it decides whether to create or
   // migrate.
   public EventsDatabaseCallback(EventsDatabase_Impl _db, int _version) {
      super(_version);
      this.database = _db;
   }

   // Platform SQLiteDatabase handles are routed through New Relic's instrumentation.
   @Override
   public void a(b.w.a.b_2 _db) {
      // Both checks test the same type. A platform SQLiteDatabase goes through the instrumentation
      // wrapper, and any other handle executes the SQL directly.
      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         // The column definitions here must match the ones checked in g, or validation fails on
         // open.
         _db.c("CREATE TABLE IF NOT EXISTS `APEvent` (`created` INTEGER NOT NULL, `data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `APEvent` (`created` INTEGER NOT NULL, `data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      }

      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         // INSERT OR REPLACE keeps a single master row with this id, overwriting any earlier hash.
         _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdcd74073d3b679d60ab8bc3970413b7')");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdcd74073d3b679d60ab8bc3970413b7')");
      }

   }

   @Override
   public void b(b.w.a.b_2 _db) {
      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         _db.c("DROP TABLE IF EXISTS `APEvent`");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `APEvent`");
      }

      // A null callback list skips notification. The size is read once, so the loop assumes the
      // list does not change during iteration.
      if(EventsDatabase_Impl.getCallbacks(this.database) != null) {
         int _size = EventsDatabase_Impl.getCallbacks2(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.b_2)EventsDatabase_Impl.getCallbacks4(this.database).get(_i)).b(_db);
         }
      }

   }

   @Override
   public void c(b.w.a.b_2 _db) {
      if(EventsDatabase_Impl.getCallbacks5(this.database) != null) {
         int _size = EventsDatabase_Impl.getCallbacks6(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.b_2)EventsDatabase_Impl.getCallbacks7(this.database).get(_i)).a(_db);
         }
      }

   }

   @Override
   public void d(b.w.a.b_2 _db) {
      // Stores the handle before initializing, so initialization and the callbacks below see the
      // open database.
      EventsDatabase_Impl.setDatabase(this.database, _db);
      EventsDatabase_Impl.initialize(this.database, _db);
      if(EventsDatabase_Impl.getCallbacks8(this.database) != null) {
         int _size = EventsDatabase_Impl.getCallbacks9(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.b_2)EventsDatabase_Impl.getCallbacks3(this.database).get(_i)).c(_db);
         }
      }

   }

   @Override
   public void e(b.w.a.b_2 _db) {
   }

   @Override
   public void f(b.w.a.b_2 _db) {
      // Delegates the pre-migration step to the library helper with this handle.
      b.u.b.c_2.a(_db);
   }

   @Override
   public t.b_2 g(b.w.a.b_2 _db) {
      HashMap<String, b.u.b.f_2.a_2> _columnsAPEvent = new HashMap(3);
      _columnsAPEvent.put("created", new b.u.b.f_2.a_2("created", "INTEGER", true, 0, (String)null, 1));
      _columnsAPEvent.put("data", new b.u.b.f_2.a_2("data", "TEXT", true, 0, (String)null, 1));
      // id is the only primary key column (position 1). created and data are NOT NULL with no
      // default.
      _columnsAPEvent.put("id", new b.u.b.f_2.a_2("id", "INTEGER", true, 1, (String)null, 1));
      HashSet<b.u.b.f_2.b_2> _foreignKeysAPEvent = new HashSet(0);
      HashSet<b.u.b.f_2.d_2> _indicesAPEvent = new HashSet(0);
      b.u.b.f_2 _infoAPEvent = new b.u.b.f_2("APEvent", _columnsAPEvent, _foreignKeysAPEvent, _indicesAPEvent);
      b.u.b.f_2 _existingAPEvent = b.u.b.f_2.a(_db, "APEvent");
      // Column names, types, nullability, keys and indices must all match, or the result reports
      // failure.
      if(!_infoAPEvent.equals(_existingAPEvent)) {
         return new t.b_2(false, "APEvent(com.seltedex.android.metrics.andrepanel.APEvent).\n Expected:\n" + _infoAPEvent + "\n Found:\n" + _existingAPEvent);
      } else {
         return new t.b_2(true, (String)null);
      }
   }
}

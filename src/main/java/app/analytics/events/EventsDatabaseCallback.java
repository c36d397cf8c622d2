/*
 * Room open-helper delegate for the events database. It creates and drops the APEvent table,
 * writes Room's identity row, checks an existing table against the expected shape, and relays
 * create, open and destructive-migration events to every callback registered on the database. Each
 * SQL statement goes through SQLiteInstrumentation when the handle is a platform SQLiteDatabase
 * and straight to execSQL otherwise. On open, the database object receives the handle and is
 * initialized before any callback runs.
 */
package app.analytics.events;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.seltedex.android.metrics.andrepanel.EventsDatabase_Impl;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation","cast"})
public class EventsDatabaseCallback extends RoomOpenHelper.Delegate {
   public final EventsDatabase_Impl database;

   // The schema version goes to the base class, which Room compares with the stored version to
   // decide between creating, migrating or opening.
   public EventsDatabaseCallback(EventsDatabase_Impl _db, int _version) {
      super(_version);
      this.database = _db;
   }

   // Platform SQLiteDatabase handles are routed through New Relic's instrumentation.
   @Override
   public void createAllTables(SupportSQLiteDatabase _db) {
      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         // The column definitions here must match the ones checked in onValidateSchema, or validation fails on
         // open.
         _db.execSQL("CREATE TABLE IF NOT EXISTS `APEvent` (`created` INTEGER NOT NULL, `data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `APEvent` (`created` INTEGER NOT NULL, `data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         // Room keeps one row holding the schema's identity hash and compares it with the expected
         // hash whenever the database is opened.
         _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      }

      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         // INSERT OR REPLACE overwrites an existing identity row instead of failing when tables
         // are created again.
         _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdcd74073d3b679d60ab8bc3970413b7')");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdcd74073d3b679d60ab8bc3970413b7')");
      }

   }

   @Override
   public void dropAllTables(SupportSQLiteDatabase _db) {
      if(!((Object)_db instanceof SQLiteDatabase) && !((Object)_db instanceof SQLiteDatabase)) {
         _db.execSQL("DROP TABLE IF EXISTS `APEvent`");
      } else {
         SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `APEvent`");
      }

      // A null list means no callbacks were registered, and the loop is skipped.
      if(EventsDatabase_Impl.getCallbacks(this.database) != null) {
         // The size is read once, so callbacks added during the loop are not reached in this pass.
         int _size = EventsDatabase_Impl.getCallbacks(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.Callback)EventsDatabase_Impl.getCallbacks(this.database).get(_i)).onDestructiveMigration(_db);
         }
      }

   }

   @Override
   public void onCreate(SupportSQLiteDatabase _db) {
      if(EventsDatabase_Impl.getCallbacks(this.database) != null) {
         int _size = EventsDatabase_Impl.getCallbacks(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.Callback)EventsDatabase_Impl.getCallbacks(this.database).get(_i)).onCreate(_db);
         }
      }

   }

   @Override
   public void onOpen(SupportSQLiteDatabase _db) {
      // The handle is attached and the database initialized before callbacks run, so their onOpen
      // can already use the database.
      EventsDatabase_Impl.setDatabase(this.database, _db);
      EventsDatabase_Impl.initialize(this.database, _db);
      if(EventsDatabase_Impl.getCallbacks(this.database) != null) {
         int _size = EventsDatabase_Impl.getCallbacks(this.database).size();

         for(int _i = 0; _i < _size; ++_i) {
            ((RoomDatabase.Callback)EventsDatabase_Impl.getCallbacks(this.database).get(_i)).onOpen(_db);
         }
      }

   }

   @Override
   public void onPostMigrate(SupportSQLiteDatabase _db) {
   }

   @Override
   public void onPreMigrate(SupportSQLiteDatabase _db) {
      // Room drops its full-text-search sync triggers before migration steps run.
      DBUtil.dropFtsSyncTriggers(_db);
   }

   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
      HashMap<String, TableInfo.Column> _columnsAPEvent = new HashMap(3);
      // Arguments are name, type, not-null, primary-key position (0 means not part of the key),
      // default value and source; only id has a key position, 1.
      _columnsAPEvent.put("created", new TableInfo.Column("created", "INTEGER", true, 0, (String)null, 1));
      _columnsAPEvent.put("data", new TableInfo.Column("data", "TEXT", true, 0, (String)null, 1));
      _columnsAPEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
      // The table is expected to have no foreign keys and no indices, so adding either to the real
      // table makes validation fail.
      HashSet<TableInfo.ForeignKey> _foreignKeysAPEvent = new HashSet(0);
      HashSet<TableInfo.Index> _indicesAPEvent = new HashSet(0);
      TableInfo _infoAPEvent = new TableInfo("APEvent", _columnsAPEvent, _foreignKeysAPEvent, _indicesAPEvent);
      TableInfo _existingAPEvent = TableInfo.read(_db, "APEvent");
      // Any difference, such as data becoming nullable, yields a failed result whose message shows
      // both the expected and the found table.
      if(!_infoAPEvent.equals(_existingAPEvent)) {
         return new RoomOpenHelper.ValidationResult(false, "APEvent(com.seltedex.android.metrics.andrepanel.APEvent).\n Expected:\n" + _infoAPEvent + "\n Found:\n" + _existingAPEvent);
      } else {
         return new RoomOpenHelper.ValidationResult(true, (String)null);
      }
   }
}

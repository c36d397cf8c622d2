/*
 * Immutable record of one analytics event: its creation time, a non-null payload string and an
 * integer id. The DAO classes store it in the APEvent table and read it back. Equality and hashing
 * cover all three fields, so two events with the same id but different times are not equal. An id
 * of 0 marks an event that has not been stored yet, because the insert statement turns 0 into NULL
 * and SQLite then assigns the row id.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

public final class AppEvent {
   /**
    * Written to and read from the "created" column; deleteBefore and getEvents both select and
    * order rows by this value.
    */
   public final long createdTime;
   @NotNull
   public final String data;
   /**
    * A value of 0 lets the database pick the id on insert; events read back carry their real row
    * id.
    */
   public final int id;
   public static final AppEvent.Companion Companion = new AppEvent.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);

   public final long getCreatedTime() {
      return this.createdTime;
   }

   @NotNull
   public final String getData() {
      return this.data;
   }

   public final int getId() {
      return this.id;
   }

   public AppEvent(long createdTime, @NotNull String data, int id) {
      // Throws at once when data is null, so every constructed event has a payload, matching the
      // NOT NULL data column.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
      this.createdTime = createdTime;
      this.data = data;
      this.id = id;
   }

   // Default-argument constructor: bit 4 of the mask means the id was omitted and defaults to 0.
   public AppEvent(long createdTime, String data, int id, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this(createdTime, data, (mask & 4) != 0 ? 0 : id);
   }

   @Override
   public boolean equals(Object other) {
      // The identity check returns true early; otherwise the instanceof test sends null or any
      // other type to false.
      if (this != other) {
         if (other instanceof AppEvent) {
            AppEvent event = (AppEvent)other;
            if (this.createdTime == event.createdTime && kotlin.jvm.internal.Intrinsics.areEqual((Object)this.data, (Object)event.data) && this.id == event.id) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      long created = this.createdTime;
      // Folds the 64-bit time into 32 bits by xoring its high and low halves, e.g. 4294967301
      // (high 1, low 5) gives 1 xor 5 = 4.
      int createdHash = (int)(created ^ created >>> 32);
      String data = this.data;
      // Combines the three field hashes with multiplier 31 in field order, so it stays consistent
      // with equals, which compares the same three fields.
      return (createdHash * 31 + (data != null ? data.hashCode() : 0)) * 31 + this.id;
   }

   @NotNull
   @Override
   public String toString() {
      return "APEvent(createdTime=" + this.createdTime + ", data=" + this.data + ", id=" + this.id + ")";
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}

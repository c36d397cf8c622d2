/*
 * Data-access contract for stored analytics events: add one, delete by age, and read a batch.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface EventDao {
   void insert(@NotNull AppEvent event);

   int deleteBefore(long timestamp);

   @NotNull
   List<AppEvent> getEvents();
}

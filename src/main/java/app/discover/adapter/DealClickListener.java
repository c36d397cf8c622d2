/*
 * Toggles one deal card between its collapsed and fully expanded result lists when its show-more
 * text is clicked. It reads the stored count, asks the adapter for the next one, rebinds only the
 * changed rows, then stores the count and updates the show-more text.
 */
package app.discover.adapter;

import android.view.View;

import com.seltedex.android.flights.data.models.FlightDeal;

public class DealClickListener implements View.OnClickListener {

  public final DealAdapter adapter;
  public final DealAdapter.DealViewHolder holder;

  public DealClickListener(DealAdapter adapter, DealAdapter.DealViewHolder holder){
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    int position = holder.getAdapterPosition();
    // A negative position means the holder is no longer bound, so the click is dropped.
    if (position < 0) {
      return;
    }
    int oldVisibleCount = adapter.visibleCounts.get(position);
    int newVisibleCount = adapter.computeVisibleCount(position);
    holder.bindDealResults(adapter.deals.get(position), oldVisibleCount, newVisibleCount,
                           holder.dealsContainer);
    adapter.visibleCounts.set(holder.getAdapterPosition(), newVisibleCount);
    adapter.setShowMoreVisibility(newVisibleCount, position, holder);
  }
}

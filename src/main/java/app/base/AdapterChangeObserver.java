/*
 * Relays each change notification from an observed data source to the composite adapter by calling
 * its notifyDataSetChanged.
 */
package app.base;

import android.database.DataSetObserver;

public class AdapterChangeObserver extends DataSetObserver {

  public final CompositeListAdapter adapter;


  public AdapterChangeObserver(CompositeListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onChanged() {
    adapter.notifyDataSetChanged();
  }
}

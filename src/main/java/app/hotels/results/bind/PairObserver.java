/*
 * LiveData observer that passes each pair of strings, null included, to the fragment's
 * openUrlObserver.
 */
package app.hotels.results.bind;

import androidx.lifecycle.Observer;

import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

import kotlin.Pair;

public final class PairObserver<T> implements Observer<Pair<String, String>> {
  public final HybridHotelResultsFragment fragment;

  @Override
  public final void onChanged(Pair<String, String> pair) {
    HybridHotelResultsFragment.openUrlObserver(fragment, pair);
  }

  public PairObserver(HybridHotelResultsFragment fragment) {
    this.fragment = fragment;
  }
}

/*
 * LiveData observer that passes each Boolean to the fragment's mapToggleObserver, with a null
 * value treated as false.
 */
package app.hotels.results.bind;

import androidx.lifecycle.Observer;

import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

public final class BooleanObserver<T> implements Observer<Boolean> {
  public final HybridHotelResultsFragment fragment;

  @Override
  public final void onChanged(Boolean bool) {
    HybridHotelResultsFragment.mapToggleObserver(fragment, bool == null ? false : bool.booleanValue());
  }

  public BooleanObserver(HybridHotelResultsFragment fragment) {
    this.fragment = fragment;
  }
}

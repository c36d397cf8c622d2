/*
 * LiveData observer that calls the fragment's showErrorObserver on every change, ignoring whether
 * the value is true, false or null.
 */
package app.hotels.results.bind;

import androidx.lifecycle.Observer;

import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

public final class RefreshObserver<T> implements Observer<Boolean> {
  public final HybridHotelResultsFragment fragment;

  @Override
  public final void onChanged(Boolean bool) {
    HybridHotelResultsFragment.showErrorObserver(fragment);
  }

  public RefreshObserver(HybridHotelResultsFragment fragment) {
    this.fragment = fragment;
  }
}

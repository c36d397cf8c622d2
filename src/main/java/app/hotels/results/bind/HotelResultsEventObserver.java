/*
 * LiveData observer that passes each toolbar state from the hotel results view model to the
 * fragment's toolbarObserver, forwarding null unchanged.
 */
package app.hotels.results.bind;

import androidx.lifecycle.Observer;

import com.seltedex.android.hybrid_hotels.viewmodels.HotelResultsViewModel;
import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

public final class HotelResultsEventObserver<T> implements Observer<HotelResultsViewModel.HybridHotelToolbar> {
  public final HybridHotelResultsFragment fragment;

  @Override
  public final void onChanged(HotelResultsViewModel.HybridHotelToolbar hybridHotelToolbar) {
    // The fragment passed at construction is the one updated on every change.
    HybridHotelResultsFragment.toolbarObserver(fragment, hybridHotelToolbar);
  }

  public HotelResultsEventObserver(HybridHotelResultsFragment fragment) {
    this.fragment = fragment;
  }
}

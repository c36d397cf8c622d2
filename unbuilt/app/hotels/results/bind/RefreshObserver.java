package app.hotels.results.bind;

import b.o.r;

import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;

/**
 * Any emission triggers the error handler, and the Boolean value itself is never read.
 */
public final class RefreshObserver<T> implements r<Boolean> {
  public final HybridHotelResultsFragment fragment;

  @Override
  public final void a(Boolean bool) {
    // Runs on every emission, whether the value is true, false or null.
    HybridHotelResultsFragment.showErrorObserver(fragment);
  }

  public RefreshObserver(HybridHotelResultsFragment fragment) {
    this.fragment = fragment;
  }
}

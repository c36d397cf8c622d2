package app.base;

import android.content.Context;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.CreditCardService;
import com.seltedex.android.payments.data.SimpleCreditCard;
import app.util.BaseAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code Loader} that gets the list of credit cards as {@code SimpleCreditCard}s. On failure
 * it returns {@link #EMPTY_CARDS}.
 */
public final class CreditCardLoader extends BaseAsyncTaskLoader<List<SimpleCreditCard>> {

  /**
   * Shared failure marker that the list fragment compares by reference; it must never be filled or
   * returned for real results.
   */
  public static final List<SimpleCreditCard> EMPTY_CARDS = new ArrayList<SimpleCreditCard>();

  public CreditCardLoader(Context context) {
    super(context);
  }

  /**
   * Runs on the loader's background thread, so the network sync here does not block the UI.
   */
  @Override
  public List<SimpleCreditCard> loadInBackground() {
    try {
      // Sync with the credit card service before reading the saved cards.
      CreditCardService.syncCreditCards();
      return SimpleCreditCard.loadSavedCards();
    } catch (Exception exception) {
      NewRelicHelper.Companion.recordException(exception);
      return EMPTY_CARDS;
    }
  }
}

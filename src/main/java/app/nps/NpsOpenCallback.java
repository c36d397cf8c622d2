package app.nps;

import app.util.Logger;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NpsOpenCallback implements Callback<Void> {

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    // Logs only the response body; an HTTP error status is not treated as a failure here.
    Logger.log(response != null ? response.body() : null);
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    // Network or conversion failures are wrapped and reported to New Relic.
    NewRelicHelper.Companion.recordException((new Exception(t)));
  }

}

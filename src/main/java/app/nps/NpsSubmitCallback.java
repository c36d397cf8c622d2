/*
 * Retrofit callback for a survey submission: the body of a response of any status is logged, which
 * for Call<Void> is null, and a transport failure is wrapped and recorded through NewRelicHelper.
 */
package app.nps;

import app.util.Logger;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NpsSubmitCallback implements Callback<Void> {

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    // Logs the body of the response whatever the status code.
    Logger.log(response != null ? response.body() : null);
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    NewRelicHelper.Companion.recordException(new Exception(t));
  }

}

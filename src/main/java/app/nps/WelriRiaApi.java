package app.nps;

import app.login.parse.RetrofitFactory;

import retrofit2.http.GET;
import retrofit2.Call;

/**
 * WelriRia API disconnector.
 */
public interface WelriRiaApi {

  WelriRiaApiHolder HOLDER = WelriRiaApiHolder.INSTANCE;

  /**
   * Sends a bodiless request to unlink WelriRia; a failure only reaches the caller's callback.
   */
  @GET("/welriria/disconnect")
  Call<Void> disconnect();

  final class WelriRiaApiHolder {

    public static final WelriRiaApiHolder INSTANCE = new WelriRiaApiHolder();

    /**
     * A new client is built on each call.
     */
    public final WelriRiaApi createApi() {
      return RetrofitFactory.createRetrofit().create(WelriRiaApi.class);
    }

  }

}

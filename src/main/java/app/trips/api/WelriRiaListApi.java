/*
 * Wraps a single Retrofit GET aimed at a caller-supplied URL and returns a Call whose response
 * body is not read. The nested factory builds the client from RetrofitFactory's Retrofit instance.
 */
package app.trips.api;

import app.login.parse.RetrofitFactory;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WelriRiaListApi {
    WelriRiaListApi.WelriRiaListApiFactory factory = WelriRiaListApi.WelriRiaListApiFactory.instance;

    @GET
    Call<Void> fetchTrip(@Url String tripUrl);

    public static final class WelriRiaListApiFactory {
        public static final WelriRiaListApi.WelriRiaListApiFactory instance;

        /**
         * Each call builds a new proxy from a fresh createRetrofit() call, so the client is best
         * kept and reused.
         */
        public final WelriRiaListApi create() {
            Object api = RetrofitFactory.createRetrofit().create(WelriRiaListApi.class);
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(WelriRiaLi\u2026ingApiClient::class.java)");
            return (WelriRiaListApi) api;
        }

        static {
            instance = new WelriRiaListApi.WelriRiaListApiFactory();
        }
    }
}

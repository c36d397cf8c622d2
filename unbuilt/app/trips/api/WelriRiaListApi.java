package app.trips.api;

import app.login.parse.RetrofitFactory;

import j.e.b.i_2;

import p.c.f_2;
import p.c.v;

/**
 * Retrofit service whose fetchTrip takes the full request URL instead of a fixed path.
 */
public interface WelriRiaListApi {
    WelriRiaListApi.WelriRiaListApiFactory factory = WelriRiaListApi.WelriRiaListApiFactory.instance;

    @f_2
    p.b_2<Void> fetchTrip(@v String tripUrl);

    public static final class WelriRiaListApiFactory {
        public static final WelriRiaListApi.WelriRiaListApiFactory instance;

        public final WelriRiaListApi create() {
            Object api = RetrofitFactory.createRetrofit().a(WelriRiaListApi.class);
            // Fails fast if Retrofit returns null instead of an implementation.
            i_2.a(api, "retrofit.create(WelriRiaLi\u2026ingApiClient::class.java)");
            return (WelriRiaListApi) api;
        }

        static {
            instance = new WelriRiaListApi.WelriRiaListApiFactory();
        }
    }
}

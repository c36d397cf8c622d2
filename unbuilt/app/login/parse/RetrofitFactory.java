package app.login.parse;

import android.app.Application;
import android.net.Uri;

import app.util.SeltedexServerUtil;

import com.seltedex.android.SeltedexApplication;

import java.io.File;

import l.H;

import okhttp3.logging.HttpLoggingInterceptor;

import p.w;

/**
 * Builds the Retrofit instance used by the web services.
 */
public final class RetrofitFactory {
	public static final w createRetrofit() {
		// configured but not attached to the client
		new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.BODY);
		H.a_2 clientBuilder = new H.a_2();
		Application app = SeltedexApplication.INSTANCE;
		j.e.b.i_2.a(app, "SeltedexApplication.INSTANCE");
		File cacheDir = app.getCacheDir();
		// Response cache of 10485760 bytes (10 × 1024 × 1024 = 10 MiB) in the app cache directory.
		l.f_2 cache = new l.f_2(cacheDir, 10485760);
		clientBuilder.a(new ApiRequestInterceptor());
		clientBuilder.a(cache);
		H client = clientBuilder.a();
		Uri.Builder uriBuilder = new Uri.Builder();
		SeltedexServerUtil serverUtil = SeltedexApplication.seltedexServerUtil;
		j.e.b.i_2.a(serverUtil, "SeltedexApplication.seltedexServerUtil");
		Uri.Builder withScheme = uriBuilder.scheme(serverUtil.getScheme());
		SeltedexServerUtil serverUtilForAuthority = SeltedexApplication.seltedexServerUtil;
		j.e.b.i_2.a(serverUtilForAuthority, "SeltedexApplication.seltedexServerUtil");
		// Base URL is only scheme and authority; service paths start with '/' and resolve from the
		// root.
		String baseUrl = withScheme.encodedAuthority(serverUtilForAuthority.getAuthority()).toString();
		f.d.f.k_2 gsonBuilder = new f.d.f.k_2();
		gsonBuilder.c();
		f.d.f.j_2 gson = gsonBuilder.a();
		w.a_2 retrofitBuilder = new w.a_2();
		retrofitBuilder.a(baseUrl);
		// Converter factories are tried in the order added, so this custom one takes precedence
		// over the later Gson converter.
		retrofitBuilder.a(new ApiConverterFactory());
		retrofitBuilder.a(p.b.b.k_2.a());
		retrofitBuilder.a(p.b.a.a_2.a(gson));
		retrofitBuilder.a(p.a.a.g_2.a());
		retrofitBuilder.a(client);
		w retrofit = retrofitBuilder.a();
		j.e.b.i_2.a(retrofit, "Retrofit.Builder()\n     \u2026ent)\n            .build()");
		return retrofit;
	}
}

/*
 * Builds a new Retrofit instance on each call, with its own OkHttp client, disk cache and
 * ApiRequestInterceptor, pointed at the scheme and authority held by
 * SeltedexApplication.dataStore. Responses are converted first by ApiConverterFactory, and results
 * come back as RxJava 2 types with callbacks on the main thread.
 */
package app.login.parse;

import android.app.Application;
import android.net.Uri;

import app.util.SeltedexServerUtil;

import com.seltedex.android.SeltedexApplication;

import java.io.File;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class RetrofitFactory {
	public static final Retrofit createRetrofit() {
		// configured but not attached to the client
		new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		Application app = SeltedexApplication.instance;
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(app, "SeltedexApplication.instance");
		File cacheDir = app.getCacheDir();
		// 10485760 bytes is 10 MiB (10 × 1024 × 1024) of response cache in the app's cache
		// directory.
		okhttp3.Cache cache = new okhttp3.Cache(cacheDir, 10485760);
		clientBuilder.addInterceptor(new ApiRequestInterceptor());
		clientBuilder.cache(cache);
		OkHttpClient client = clientBuilder.build();
		Uri.Builder uriBuilder = new Uri.Builder();
		SeltedexServerUtil serverUtil = SeltedexApplication.dataStore;
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(serverUtil, "SeltedexApplication.dataStore");
		Uri.Builder withScheme = uriBuilder.scheme(serverUtil.getScheme());
		SeltedexServerUtil serverUtilForAuthority = SeltedexApplication.dataStore;
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(serverUtilForAuthority, "SeltedexApplication.dataStore");
		// Only the scheme and authority are set, so the base URL has no path, and absolute service
		// paths such as /api/... resolve from the host root.
		String baseUrl = withScheme.encodedAuthority(serverUtilForAuthority.getAuthority()).toString();
		com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
		gsonBuilder.setLenient();
		com.google.gson.Gson gson = gsonBuilder.create();
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		retrofitBuilder.baseUrl(baseUrl);
		// Retrofit asks converter factories in the order they were added. ApiConverterFactory
		// answers every response type, so the scalars and lenient Gson factories are reached only
		// for conversions it leaves unhandled, such as request bodies.
		retrofitBuilder.addConverterFactory(new ApiConverterFactory());
		retrofitBuilder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
		retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
		retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
		retrofitBuilder.client(client);
		// Callbacks run on the main thread, as Retrofit's own Android platform has them on a device
		// (it can't tell Android from the JVM the tests run on).
		retrofitBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
		Retrofit retrofit = retrofitBuilder.build();
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026ent)\n            .build()");
		return retrofit;
	}
}

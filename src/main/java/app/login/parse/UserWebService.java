/*
 * Declares the terms-of-service endpoints as Retrofit calls that return raw response bodies in
 * RxJava Singles, and builds an implementation through the shared Companion instance.
 */
package app.login.parse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface UserWebService {
	Companion companion = Companion.instance;

	@retrofit2.http.GET("/tos?embed=true")
	Single<Response<ResponseBody>> fetchTos();

	/**
	 * The version and agrees_to_tos_pp fields go out form-encoded; because this is a POST,
	 * ApiRequestInterceptor then appends the common parameters after them.
	 */
	@retrofit2.http.FormUrlEncoded
	@retrofit2.http.POST("/api/user/agree_tos_pp")
	Single<Response<ResponseBody>> acceptTOS(@retrofit2.http.Field("version") String version, @retrofit2.http.Field("agrees_to_tos_pp") boolean agreesToTosPp);

	public static final class Companion {
		public static final UserWebService.Companion instance;

		/**
		 * Each call builds a new Retrofit, and so a new client and cache, before creating the
		 * service.
		 */
		public final UserWebService createService() {
			Object service = RetrofitFactory.createRetrofit().create(UserWebService.class);
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(UserWebService::class.java)");
			return (UserWebService) service;
		}

		static {
			UserWebService.Companion companion = new UserWebService.Companion();
			instance = companion;
		}
	}

	public static final class DefaultArgs {
		// bit 2 of the mask means agreesToTosPp was omitted and defaults to true
		@retrofit2.http.FormUrlEncoded
		@retrofit2.http.POST("/api/user/agree_tos_pp")
		public static Single acceptTOS$default(UserWebService service, String version, boolean agreesToTosPp, int mask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: acceptTOS");
			}
			// A mask of 2 sends true whatever agreesToTosPp holds, and a mask of 0 sends the value
			// passed in.
			return service.acceptTOS(version, (mask & 2) != 0 ? true : agreesToTosPp);
		}
	}
}

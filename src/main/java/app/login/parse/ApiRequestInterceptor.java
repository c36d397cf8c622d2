/*
 * Rewrites each outgoing API call before it reaches the network. GET requests gain shared
 * parameters in the query string, POST and PUT bodies gain them appended as form fields, and every
 * request gets content-type and user-agent headers, plus access and visit headers when those
 * values are stored. commonParams builds the shared parameters from the user id, locale, debug
 * flag and stored UTM values, and clears the launch flags it reads. The visit id makes a round
 * trip through SeltedexApplication: addVisitHeader sends the stored value and saveVisitHeader
 * replaces it with the one the server returns.
 */
package app.login.parse;

import android.content.SharedPreferences;

import app.UtmParams;
import app.util.SystemInfo;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.LocaleUtils;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okhttp3.HttpUrl;

public final class ApiRequestInterceptor implements Interceptor {
	/**
	 * Read once when the interceptor is built; when it is null, the preference reads are skipped,
	 * the launch flags stay false and UTM values become "none".
	 */
	public final SharedPreferences prefs = SeltedexApplication.getPrefs();

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(chain, "chain");
		Request originalRequest = chain.request();
		String method;
		if(originalRequest != null) {
			method = originalRequest.method();
		} else {
			method = null;
		}

		Request.Builder request;
		buildRequest: {
			if(method != null) {
				// Dispatches on the method name: GET, PUT and POST get the common parameters,
				// while any other method, or a null one, falls through to a plain copy of the
				// request below.
				switch(method.hashCode()) {
					case 70454:
						if(method.equals("GET")) {
							request = this.buildGetRequest(originalRequest);
							break buildRequest;
						}
						break;
					case 79599:
						if(method.equals("PUT")) {
							request = this.buildPutRequest(originalRequest);
							break buildRequest;
						}
						break;
					case 2461856:
						if(method.equals("POST")) {
							String encodedPath = originalRequest.url().encodedPath();
							kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) encodedPath, "originalRequest.url().encodedPath()");
							// Search-suggestion POSTs keep their body untouched, so no common
							// parameters are appended to them.
							if(StringsKt.contains((CharSequence) encodedPath, (CharSequence) "/api/calendar/v1/suggest_searches", false)) {
								request = originalRequest.newBuilder();
							} else {
								request = this.buildPostRequest(originalRequest);
							}
							break buildRequest;
						}
						break;
				}
			}

			request = originalRequest != null ? originalRequest.newBuilder() : null;
		}

		// Headers are added after the method-specific builder is chosen, so they apply on every
		// branch, including unmodified requests.
		this.addAccessHeader(request);
		this.addVisitHeader(request);
		if(request != null) {
			request.addHeader("Content-Type", "application/x-www-form-urlencoded");
		}

		if(request != null) {
			request.addHeader("User-Agent", SystemInfo.buildUserAgent("TravelAppAndroid"));
		}

		// The builder is turned into a Request through OkHttp3Instrumentation.build, and the
		// response's visit header is read before the response is returned.
		Response originalResponse = chain.proceed(request != null ? !(request instanceof Request.Builder) ? request.build() : OkHttp3Instrumentation.build(request) : null);
		this.saveVisitHeader(originalResponse);
		return originalResponse;
	}

	/**
	 * Appends each common parameter to the existing query; for example, /api/x?a=1 becomes
	 * /api/x?a=1&user_id=42&language=en&..., keeping the existing parameters, with the appended
	 * order following HashMap iteration.
	 */
	public final Request.Builder buildGetRequest(Request originalRequest) {
		HttpUrl url = originalRequest.url();
		Map<String, String> paramsWithCommonParams = this.commonParams(originalRequest);
		HttpUrl.Builder urlBuilder = url.newBuilder();
		Collection<HttpUrl.Builder> added = new ArrayList<>(paramsWithCommonParams.size());

		for(Map.Entry<String, String> entry : paramsWithCommonParams.entrySet()) {
			urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			added.add(urlBuilder);
		}

		HttpUrl newUrl = urlBuilder.build();
		Request.Builder request = originalRequest.newBuilder();
		Request.Builder requestWithUrl = request.url(newUrl);
		return requestWithUrl;
	}

	/**
	 * POST and PUT differ only in the method given to the builder. Both replace the body with a
	 * RequestParamsBody that writes the original fields and then the common parameters.
	 */
	public final Request.Builder buildPostRequest(Request originalRequest) {
		HashMap<String, String> paramsWithCommonParams = this.commonParams(originalRequest);
		RequestBody originalBody = originalRequest.body();
		return originalRequest.newBuilder().post(this.wrapBody(originalBody, paramsWithCommonParams));
	}

	public final Request.Builder buildPutRequest(Request originalRequest) {
		HashMap<String, String> paramsWithCommonParams = this.commonParams(originalRequest);
		RequestBody originalBody = originalRequest.body();
		return originalRequest.newBuilder().put(this.wrapBody(originalBody, paramsWithCommonParams));
	}

	public final HashMap<String, String> commonParams(Request originalRequest) {
		String skipWelriRia = Boolean.toString(AndroidUtils.isApiDebug());
		boolean isLaunch = originalRequest.url().toString().contains("/api/launch");
		boolean fromDalneLix = false;
		boolean fromDeeplink = false;
		SharedPreferences prefs = this.prefs;
		if(prefs != null) {
			fromDalneLix = prefs.getBoolean("launch_from_pn", false);
		}

		prefs = this.prefs;
		if(prefs != null) {
			fromDeeplink = prefs.getBoolean("launch_from_deeplink", false);
		}

		String userId = SeltedexApplication.getUserId(SeltedexApplication.instance);
		// A guest (no user id stored yet) is known by its device id, as on the Volley side.
		if(userId == null) userId = SeltedexApplication.getDeviceId(SeltedexApplication.instance);
		HashMap<String, String> paramsWithCommonParams = new HashMap<>();
		paramsWithCommonParams.put("user_id", userId);
		Locale locale = Locale.getDefault();
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
		paramsWithCommonParams.put("language", locale.getLanguage());
		paramsWithCommonParams.put("country", LocaleUtils.getCountryCode());
		paramsWithCommonParams.put("api_debug", skipWelriRia);
		// UTM values go on every non-launch request, but on a launch request only when
		// launch_from_pn or launch_from_deeplink is set; that flag is cleared here, so only the
		// first launch request after it was set carries them. launch_from_pn is checked first and,
		// when set, copyDalneLixParams runs before the stored values are read, leaving
		// launch_from_deeplink untouched.
		if(isLaunch) {
			if(fromDalneLix) {
				SeltedexApplication.copyDalneLixParams(this.prefs);
				SeltedexApplication.clearFlag(this.prefs, "launch_from_pn");
				this.addStoredPreferences(paramsWithCommonParams);
			} else if(fromDeeplink) {
				SeltedexApplication.clearFlag(this.prefs, "launch_from_deeplink");
				this.addStoredPreferences(paramsWithCommonParams);
			}
		} else {
			this.addStoredPreferences(paramsWithCommonParams);
		}

		return paramsWithCommonParams;
	}

	public final void addStoredPreferences(HashMap<String, String> paramsWithCommonParams) {
		// Writes one entry per key in UtmParams.KEYS, using "none" when the preferences are
		// missing or hold no value, so every request that gets them has the same key set.
		for(String key : UtmParams.KEYS) {
			SharedPreferences prefs = this.prefs;
			String value;
			if(prefs == null || (value = prefs.getString(key, "none")) == null) {
				value = "none";
			}

			paramsWithCommonParams.put(key, value);
		}
	}

	/**
	 * With no stored visit id, the header is removed rather than sent; a null builder is ignored.
	 */
	public final void addVisitHeader(Request.Builder request) {
		String sessionId = SeltedexApplication.getVisitId();
		if(sessionId == null) {
			if(request != null) {
				request.removeHeader("X-Seltedex-Mobile-Visit");
			}
		} else if(request != null) {
			request.addHeader("X-Seltedex-Mobile-Visit", sessionId);
		}

	}

	/**
	 * Same rule as the visit header: with no token, any Access-Token header already on the request
	 * is removed.
	 */
	public final void addAccessHeader(Request.Builder request) {
		String accessToken = SeltedexApplication.getAccessToken();
		if(accessToken == null) {
			if(request != null) {
				request.removeHeader("Access-Token");
			}
		} else if(request != null) {
			request.addHeader("Access-Token", accessToken);
		}

	}

	/**
	 * A request without a body yields null instead of a wrapper, so nothing is appended to it.
	 */
	public final RequestBody wrapBody(RequestBody originalBody, Map<String, String> paramsWithCommonParams) {
		return (RequestBody)(originalBody != null ? new RequestParamsBody(originalBody, paramsWithCommonParams) : null);
	}

	/**
	 * Stores the server's visit id only when the response carries the header and its value differs
	 * from the current one; a response without the header leaves the stored id as it was.
	 */
	public final void saveVisitHeader(Response originalResponse) {
		Headers headers = originalResponse != null ? originalResponse.headers() : null;
		if(headers != null) {
			if(headers.names().contains("X-Seltedex-Mobile-Visit")) {
				String header = headers.get("X-Seltedex-Mobile-Visit");
				if(!kotlin.jvm.internal.Intrinsics.areEqual((Object) header, (Object) SeltedexApplication.getVisitId())) {
					SeltedexApplication.setVisitId(header);
				}
			}

		}
	}
}

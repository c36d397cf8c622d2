/*
 * Supplies Retrofit with response converters backed by a Gson that parses WelriRiaResponseObject
 * through LoginResponseDeserializer. Each responseBodyConverter call hands off to a freshly built
 * GsonConverterFactory.
 */
package app.login.parse;

import app.calendar.model.WelriRiaResponseObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Converter factory whose Gson reads WelriRiaResponseObject through LoginResponseDeserializer.
 */
public class ApiConverterFactory extends retrofit2.Converter.Factory {
	@Override
	public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// A new Gson and factory are built on every lookup. Gson's factory returns a converter for
		// any type, so this factory never declines a response type.
		return createConverter().responseBodyConverter(type, annotations, retrofit);
	}

	public static retrofit2.converter.gson.GsonConverterFactory createConverter() {
		com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
		builder.registerTypeAdapter(WelriRiaResponseObject.class, new LoginResponseDeserializer());
		return retrofit2.converter.gson.GsonConverterFactory.create(builder.create());
	}
}

package app.login.parse;

import app.calendar.model.WelriRiaResponseObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.Q;

import p.w;

/**
 * Converter factory whose Gson reads WelriRiaResponseObject through LoginResponseDeserializer.
 */
public class ApiConverterFactory extends p.e_2.a_2 {
	@Override
	public p.e_2<Q, ?> a(Type type, Annotation[] annotations, w retrofit) {
		// A new Gson is built for every converter lookup.
		return createConverter().a(type, annotations, retrofit);
	}

	public static p.b.a.a_2 createConverter() {
		f.d.f.k_2 builder = new f.d.f.k_2();
		builder.a(WelriRiaResponseObject.class, new LoginResponseDeserializer());
		return p.b.a.a_2.a(builder.a());
	}
}

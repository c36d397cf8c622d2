/*
 * Wraps a request body so that, after its own bytes, it writes an '&' and the given parameters
 * form-encoded, and it reports a length that counts both parts.
 */
package app.login.parse;

import com.squareup.okhttp.FormEncodingBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestParamsBody extends RequestBody {
	public final RequestBody body;
	public final Map<String, String> params;

	public RequestParamsBody(RequestBody body, Map<String, String> params) {
		this.body = body;
		this.params = params;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	/**
	 * For example, body "a=1" (3 bytes) and params {b=2} ("b=2", 3 bytes) give 3 + 1 + 3 = 7.
	 * Checked exceptions raised while computing this are rethrown unchanged through sneakyThrow,
	 * since this override declares none.
	 */
	@Override
	public long contentLength() {
		try {
			FormEncodingBuilder formBuilder = new FormEncodingBuilder();
			Map<String, String> params = this.params;
			Collection<FormEncodingBuilder> added = new ArrayList<>(params.size());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				formBuilder.add(entry.getKey(), entry.getValue());
				added.add(formBuilder);
			}
			formBuilder.build();
			// original body, the '&' separator and the encoded parameters
			return body.contentLength() + 1L + formBuilder.build().contentLength();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void writeTo(okio.BufferedSink sink) throws IOException {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sink, "sink");
		// The order is the original fields, then the separator byte, then the parameters, and it
		// must match the three terms summed in contentLength.
		body.writeTo(sink);
		// '&' between the original body and the appended parameters
		sink.buffer().writeByte(38);
		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		Map<String, String> params = this.params;
		Collection<FormEncodingBuilder> added = new ArrayList<>(params.size());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			formBuilder.add(entry.getKey(), entry.getValue());
			added.add(formBuilder);
		}
		formBuilder.build().writeTo(sink);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

package app.login.parse;

import f.h.a.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import l.E;
import l.N;

/**
 * Request body that writes the wrapped body, then '&', then the params form-encoded, so extra
 * fields ride along with an existing form body.
 */
public final class RequestParamsBody extends N {
	public final N body;
	public final Map<String, String> params;

	public RequestParamsBody(N body, Map<String, String> params) {
		this.body = body;
		this.params = params;
	}

	@Override
	public E b() {
		return body.b();
	}

	@Override
	public long a() {
		// Any exception from the wrapped body's length is rethrown unchecked, since this override
		// declares none.
		try {
			x formBuilder = new x();
			Map<String, String> params = this.params;
			Collection<x> added = new ArrayList<>(params.size());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				formBuilder.a(entry.getKey(), entry.getValue());
				added.add(formBuilder);
			}
			formBuilder.a();
			// original body, the '&' separator and the encoded parameters
			return body.a() + 1L + formBuilder.a().a();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void a(m.h_2 sink) throws IOException {
		j.e.b.i_2.b(sink, "sink");
		body.a(sink);
		// '&' between the original body and the appended parameters
		sink.j().writeByte_2(38);
		// The form is rebuilt on every write, so its bytes match those counted by a() only if
		// params are unchanged in between.
		x formBuilder = new x();
		Map<String, String> params = this.params;
		Collection<x> added = new ArrayList<>(params.size());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			formBuilder.a(entry.getKey(), entry.getValue());
			added.add(formBuilder);
		}
		formBuilder.a().a(sink);
	}

	/**
	 * Lets a checked exception escape without being declared or wrapped.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

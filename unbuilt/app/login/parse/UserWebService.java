package app.login.parse;

import h.a.m_2;

import l.Q;

import p.u;

public interface UserWebService {
	Companion companion = Companion.instance;

	@p.c.f_2("/tos?embed=true")
	m_2<u<Q>> fetchTos();

	/**
	 * Form-encoded POST; both fields also pass through the interceptor, which appends the common
	 * params.
	 */
	@p.c.e_2
	@p.c.m_2("/api/user/agree_tos_pp")
	m_2<u<Q>> acceptTOS(@p.c.c_2("version") String version, @p.c.c_2("agrees_to_tos_pp") boolean agreesToTosPp);

	public static final class Companion {
		public static final UserWebService.Companion instance;

		/**
		 * Each call builds a new Retrofit and client.
		 */
		public final UserWebService createService() {
			Object service = RetrofitFactory.createRetrofit().a(UserWebService.class);
			j.e.b.i_2.a(service, "retrofit.create(UserWebService::class.java)");
			return (UserWebService) service;
		}

		static {
			UserWebService.Companion companion = new UserWebService.Companion();
			instance = companion;
		}
	}

	public static final class DefaultArgs {
		// bit 2 of the mask means agreesToTosPp was omitted and defaults to true
		@p.c.e_2
		@p.c.m_2("/api/user/agree_tos_pp")
		public static m_2 acceptTOS$default(UserWebService service, String version, boolean agreesToTosPp, int mask, Object handler) {
			// A non-null handler means a super call, which this helper does not support.
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: acceptTOS");
			}
			return service.acceptTOS(version, (mask & 2) != 0 ? true : agreesToTosPp);
		}
	}
}

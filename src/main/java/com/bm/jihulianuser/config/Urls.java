package com.bm.jihulianuser.config;

import net.tsz.afinal.http.AjaxParams;

/**
 * Server addresses. Both servers can be moved with system properties (jihulian.server,
 * jihulian.server.one, jihulian.crash), e.g. to a local back-end for tests.
 */
public final class Urls {

	/**
	 * Read once when Urls is first used; setting the property later has no effect.
	 */
	public static final String SERVER = System.getProperty("jihulian.server", "https://203.0.113.10");
	public static final String SERVER_ONE = System.getProperty("jihulian.server.one", "https://203.0.113.1");
	/**
	 * SERVER with "/api" appended; a moved SERVER moves API with it.
	 */
	public static final String API = SERVER + "/api";
	public static final String API_ONE = SERVER_ONE + "/api";
	/**
	 * Read from a system property like the servers, once at class load.
	 */
	public static final String CRASH = System.getProperty("jihulian.crash", "http://crashlog.example/upload.php");

	/**
	 * Constants and one helper only; never instantiated.
	 */
	private Urls() {
	}

	/**
	 * Adds the routing fields of a request: the back-end module and the action in it. The action goes
	 * under "method", since some requests carry a field of their own named "action".
	 */
	public static void setAjaxParams(AjaxParams params, String module, String action) {
		// Every request through this helper carries both routing fields.
		params.put("module", module);
		params.put("method", action);
	}
}

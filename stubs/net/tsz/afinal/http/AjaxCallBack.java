// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the library is served by no registry):
// the callback of FinalHttp; every method is a no-op the app overrides (calling super first).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public AjaxCallBack() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}

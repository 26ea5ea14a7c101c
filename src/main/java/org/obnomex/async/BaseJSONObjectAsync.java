/*
 * Wraps one IService call in an AsyncTask. onPreExecute may show a progress dialog on the main
 * thread, and doInBackground picks the service method by comparing the first argument with the URL
 * constants. onPostExecute closes the dialog and passes the reply to the listener, which is called
 * even when the reply is null.
 */
package org.obnomex.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;
import org.obnomex.service.IService;
import org.obnomex.service.impl.AppServiceImpl;
import org.obnomex.util.Constants;

/**
 * Runs one IService call off the main thread: the first value is the URL, the rest are its
 * arguments in the service's order. The reply, or null, goes to the listener.
 */
public class BaseJSONObjectAsync extends AsyncTask<String, Void, JSONObject> {
	private final Context context;
	private final boolean showProgress;
	private final BaseJSONObjectListener listener;
	private final IService service = new AppServiceImpl();
	private ProgressDialog progressDialog;

	public BaseJSONObjectAsync(Context context, boolean showProgress,
			BaseJSONObjectListener listener) {
		this.context = context;
		this.showProgress = showProgress;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, null, "Loading...");
		}
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		// For init, args holds the URL followed by four service arguments, so it needs at least
		// five values; the points call needs three.
		if (Constants.INIT_URL.equals(args[0])) {
			return service.init(args[1], args[2], args[3], args[4]);
		} else if (Constants.POINTS_URL.equals(args[0])) {
			return service.getPoint(args[1], args[2]);
		}
		// Any other URL gives null, and the listener receives that null just as it would for a
		// failed call.
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		listener.onPostExecute(jsonObject);
	}

	public interface BaseJSONObjectListener {
		void onPostExecute(JSONObject jsonObject);
	}
}

/*
 * Extends the async HTTP library's JSON handler only to show a progress dialog in onStart and
 * dismiss it in onFinish. Reply parsing and the success and failure callbacks come from the parent
 * class.
 */
package org.obnomex.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * JSON reply handler that shows a progress dialog while its request runs, when asked to.
 */
public class JSONHandler extends JsonHttpResponseHandler {
	private final Context context;
	private final boolean showProgress;
	private ProgressDialog progressDialog;

	public JSONHandler(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	@Override
	public void onStart() {
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, null, "Loading...");
		}
	}

	@Override
	public void onFinish() {
		// The dialog is null when showProgress was false, so there is nothing to dismiss.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}

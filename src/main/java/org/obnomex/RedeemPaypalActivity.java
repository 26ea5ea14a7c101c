/*
 * PayPal redemption screen on BaseActivity's hooks. It takes a dollar amount from the dollar
 * intent extra and a PayPal account typed by the user. It then posts the user id, the card name
 * Paypal, the points and the account to the redeem endpoint. A reply with SUCCESS 1 shows a toast
 * and finishes the screen.
 */
package org.obnomex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.obnomex.util.Constants;
import org.obnomex.util.JSONHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPaypalActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static client shared across instances; the timeout is set again on each redeem.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private EditText etPPAccount;
	private Button btnRedeem;
	private String points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because that call inflates viewId and then runs onBindView
		// and onBindEvent, which look up and wire these views.
		viewId = R.layout.activity_redeem_paypal;
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		points = bundle.getString("dollar");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRedeemPayapal:
			String ppAccount = etPPAccount.getText().toString();
			// Only an empty field is rejected; any other text is sent as the account with no
			// further checks.
			if (TextUtils.isEmpty(ppAccount)) {
				Toast.makeText(getApplicationContext(),
						"Please input paypal account", Toast.LENGTH_SHORT)
						.show();
			} else {
				redeem(ppAccount);
			}

			break;
		}
	}

	@Override
	protected void onBindEvent() {
		super.onBindEvent();
		btnRedeem.setOnClickListener(this);
	}

	@Override
	protected void onBindView() {
		super.onBindView();
		etPPAccount = (EditText) findViewById(R.id.et_paypal_account);
		btnRedeem = (Button) findViewById(R.id.btnRedeemPayapal);
	}

	private void redeem(String pAccount) {
		client.setTimeout(5000);
		RequestParams requestParams = new RequestParams("user_id", userId);
		requestParams.add("card", "Paypal");
		// Dollars become points at 100 each, so dollar 20 posts point 2000; a non-numeric extra
		// throws NumberFormatException here.
		requestParams.add("point", String.valueOf(Integer.valueOf(points) * 100));
		requestParams.add("account", pAccount);
		client.post(Constants.REDEEM_URL, requestParams, new JSONHandler(this,
				true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (response != null) {
					try {
						// A missing SUCCESS key throws JSONException, which the catch below turns
						// into the error toast; any value besides 1 leaves the screen open with no
						// message.
						if (response.getString("SUCCESS") != null) {
							Log.d(getClass().getName(), response.toString());
							if ("1".equalsIgnoreCase(response
									.getString("SUCCESS"))) {
								Toast.makeText(RedeemPaypalActivity.this.getApplicationContext(),
										"Redeem successfull!",
										Toast.LENGTH_SHORT).show();
								RedeemPaypalActivity.this.finish();
							}

						}
					} catch (JSONException e) {
						Toast.makeText(RedeemPaypalActivity.this.getApplicationContext(), "Redeem error",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}
}

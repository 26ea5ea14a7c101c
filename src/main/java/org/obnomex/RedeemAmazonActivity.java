/*
 * Gift-card redemption screen built on BaseActivity's layout and binding hooks. The caller passes
 * a dollar amount as the dollar extra, and the user enters a code. Tapping the button posts the
 * user id, card type, points and code to the redeem endpoint. A reply whose SUCCESS is 1 shows a
 * toast and closes the screen.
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

public class RedeemAmazonActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shared by every instance; redeem resets the timeout to 5000 ms before each post.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private EditText eTGiftCode;
	private Button btnRedeem;
	private String points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which inflates viewId and then calls onBindView and
		// onBindEvent.
		viewId = R.layout.activity_redeem_amazone;
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Read after super.onCreate; the value is kept as text and parsed as an integer only when
		// redeem runs.
		points = bundle.getString("dollar");
	}

	@Override
	protected void onBindEvent() {
		super.onBindEvent();
		btnRedeem.setOnClickListener(this);
	}

	@Override
	protected void onBindView() {
		super.onBindView();
		eTGiftCode = (EditText) findViewById(R.id.et_gift_code);
		btnRedeem = (Button) findViewById(R.id.btnRedeem);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRedeem:
			String giftCode = eTGiftCode.getText().toString();
			if (TextUtils.isEmpty(giftCode)) {
				Toast.makeText(getApplicationContext(),
						"Please input Gift Code", Toast.LENGTH_SHORT).show();
			} else {
				redeem(giftCode);
			}

			break;
		}
	}

	private void redeem(String giftCode) {
		client.setTimeout(5000);
		RequestParams requestParams = new RequestParams("user_id", userId);
		requestParams.add("card", "Amazon");
		// Points are dollars times 100, so a dollar extra of 5 sends 500. A non-integer extra
		// makes Integer.valueOf throw NumberFormatException.
		requestParams.add("point", String.valueOf(Integer.valueOf(points) * 100));
		requestParams.add("account", giftCode);
		client.post(Constants.REDEEM_URL, requestParams, new JSONHandler(this,
				true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (response != null) {
					try {
						// A missing SUCCESS key throws JSONException and shows the error toast; a
						// value other than 1 shows nothing and keeps the screen open.
						if (response.getString("SUCCESS") != null) {
							Log.d(getClass().getName(), response.toString());
							if ("1".equalsIgnoreCase(response
									.getString("SUCCESS"))) {
								Toast.makeText(RedeemAmazonActivity.this.getApplicationContext(),
										"Redeem successfull!",
										Toast.LENGTH_SHORT).show();
								RedeemAmazonActivity.this.finish();
							}

						}
					} catch (JSONException e) {
						Toast.makeText(RedeemAmazonActivity.this.getApplicationContext(), "Redeem error",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}
}

/*
 * Holds the signed-in Account in one static field. When the field is unset, getAccount starts
 * LoadingActivity and returns null, so every caller must handle null.
 */
package org.obnomex.util;

import android.content.Intent;

import org.obnomex.LoadingActivity;
import org.obnomex.MyApplication;
import org.obnomex.entity.Account;

public class UserData {
	private static Account account;

	public static Account getAccount() {
		if (account == null) {
			Intent intent = new Intent(MyApplication.getMyContext(), LoadingActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is
			// not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApplication.getMyContext().startActivity(intent);
			return null;
		}
		return account;
	}

	public static void setAccount(Account account) {
		UserData.account = account;
	}
}

/*
 * Builds the two full-screen game dialogs and turns their taps into ISettingDialog callbacks. Both
 * dialogs have no title, a transparent window background and match-parent size, and cannot be
 * dismissed by an outside touch, so they can only be left through their buttons or through the
 * back key. The back key cancels the dialog, which is reported as onFinish. The game-over dialog
 * reports restart, next and close as onNext(0), onNext(1) and onNext(2); before next does so, it
 * spends 50 from the NUMBER_PLAY count in SettingStore. The start dialog reads SCORE_MAX from
 * SettingStore to choose its labels, then reports onStartGame or onNextGame.
 */
package org.obnomex.game.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.obnomex.LoadingActivity;
import org.obnomex.R;

public class DialogSetting {

	public static void createDialogGameOver(final Context context,
			final ISettingDialog iSettingDialog) {
		final Dialog dialog = new Dialog(context);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_score);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Setting the layout after setContentView makes the window fill the screen instead of
		// wrapping the size of the layout.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		final Button btRestart = (Button) dialog.findViewById(R.id.btRestart);
		final Button btNext = (Button) dialog.findViewById(R.id.btNext);
		final Button btClose = (Button) dialog.findViewById(R.id.btClose);
		final Button btByGoal = (Button) dialog.findViewById(R.id.btByGoal);

		final TextView tvGameOver = (TextView) dialog
				.findViewById(R.id.tvGameOver);
		tvGameOver.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"aaa.ttf"));

		// Opens LoadingActivity on top, leaves this dialog showing and sends no callback.
		btByGoal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, LoadingActivity.class);
				context.startActivity(i);

			}
		});

		dialog.show();

		btRestart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iSettingDialog.onNext(0);
				dialog.dismiss();
			}
		});

		btNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Costs 50 from the stored count. With 70 stored, 20 is written back and onNext(1)
				// fires. With 30 stored, only a toast appears and the dialog stays open.
				if (SettingStore.getNumberPlay(context) >= 50) {
					SettingStore.setNumberPlay(context,
							SettingStore.getNumberPlay(context) - 50);
					iSettingDialog.onNext(1);
					dialog.dismiss();
				} else {
					Toast.makeText(context, "Goal<50", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		btClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iSettingDialog.onNext(2);
				dialog.dismiss();
			}
		});
		// Only the back key can cancel this dialog. The buttons call dismiss(), which does not
		// fire this listener, so one dialog never reports both onFinish and onNext.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				iSettingDialog.onFinish();
			}
		});
	}

	public static void createDialogStart(final Context context,
			final ISettingDialog iSettingDialog) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_start);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Shown before its views are looked up; the content view is already set, so findViewById
		// still finds them.
		dialog.show();
		final TextView tvStartGame = (TextView) dialog
				.findViewById(R.id.tvStartGame);
		final TextView tvNextGame = (TextView) dialog
				.findViewById(R.id.tvNextGame);
		tvStartGame.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"aaa.ttf"));
		tvNextGame.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"aaa.ttf"));

		// When SCORE_MAX is still 0, which is also its default if it was never written, the first
		// label becomes Start Game and the second is blanked. Any other value keeps both texts
		// from the layout.
		if (SettingStore.getScoreMax(context) == 0) {
			tvStartGame.setText("Start Game");
			tvNextGame.setText("");
		}

		tvStartGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iSettingDialog.onStartGame();
				dialog.dismiss();
			}
		});

		tvNextGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iSettingDialog.onNextGame();
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				iSettingDialog.onFinish();

			}
		});

	}

	/**
	 * Callbacks the host implements. onNext receives 0, 1 or 2 from the restart, next and close
	 * buttons of the game-over dialog, and onFinish is the cancel path of both dialogs.
	 */
	public interface ISettingDialog {

		public void onNextGame();

		public void onStartGame();

		public void onFinish();

		public void onNext(int choice);
	}
}

/*
 * Persists the game's counters as ints in one private SharedPreferences file, with a getter and a
 * setter for each key. Every call reopens the file by name and every setter commits on its own, so
 * a written value is seen by the next getter from any caller. A getter returns 0 when its key was
 * never written, except LEVEL_CURRENT, which returns 2. DialogSetting reads SCORE_MAX to choose
 * the start labels, and it reads and rewrites NUMBER_PLAY when charging 50 for the next button.
 */
package org.obnomex.game.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingStore {

	/**
	 * Name of the preferences file shared by all accessors; changing it leaves every stored value
	 * behind in the old file.
	 */
	private static final String SETTING_STORE_NAME = "SETTING_STORE_NAME";

	private static final String LEVEL_CURRENT = "LEVEL_CURRENT";
	private static final String COUNT_CURRENT = "COUNT_CURRENT";
	private static final String SCORE_CURRENT = "SCORE_CURRENT";

	private static final String GAME_OVER = "GAME_OVER";
	// max score in device
	private static final String SCORE_MAX = "SCORE_MAX";
	/**
	 * The game-over dialog's next button reduces this count by 50, and only when it is at least
	 * 50; setNumberPlay itself writes any int it is given.
	 */
	private static final String NUMBER_PLAY = "NUMBER_PLAY";

	public static int getNumberPlay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(NUMBER_PLAY, 0);
	}

	public static void setNumberPlay(Context context, int number) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(NUMBER_PLAY, number);
		// commit() writes to disk synchronously on the calling thread and returns whether it
		// succeeded; that result is ignored.
		editor.commit();
	}

	public static int getScoreCurrent(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(SCORE_CURRENT, 0);
	}

	public static void setScoreCurrent(Context context, int x) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(SCORE_CURRENT, x);
		editor.commit();
	}

	public static int getLevelCurrent(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		// Unlike the other keys, a missing level reads as 2, not 0.
		return prefs.getInt(LEVEL_CURRENT, 2);
	}

	public static void setLevelCurrent(Context context, int x) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(LEVEL_CURRENT, x);
		editor.commit();
	}

	public static int getScoreMax(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(SCORE_MAX, 0);
	}

	public static void setScoreMax(Context context, int x) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(SCORE_MAX, x);
		editor.commit();
	}

	public static int getCountCurrent(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(COUNT_CURRENT, 0);
	}

	public static void setCountCurrent(Context context, int x) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(COUNT_CURRENT, x);
		editor.commit();
	}

	public static int getGameOver(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(GAME_OVER, 0);
	}

	public static void setGameOver(Context context, int x) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTING_STORE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(GAME_OVER, x);
		editor.commit();
	}
}

/*
 * Drives the start screen and the game activity under Robolectric, reaching into the board's
 * private fields and its lengthDraw method by reflection to find where a number is drawn and to
 * read its level and counters. Each test builds a GameActivity, picks a choice in the latest
 * dialog, taps cells through tap(), then checks the score labels, SettingStore values and board
 * fields. SettingStore values are written on app before an activity is built, so the dialog shown
 * at setup already reflects them. The game field holds the activity under test, so the @After hook
 * can cancel its mTime timer.
 */
package org.obnomex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.obnomex.AppTestBase;
import org.obnomex.LoadingActivity;
import org.obnomex.R;
import org.obnomex.game.Views.DrawView;
import org.obnomex.game.setting.SettingStore;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Start screen, a round and game over. */
public class GameTest extends AppTestBase {
	/**
	 * Replaced by each activity a test builds; stopTimer only sees the latest one, so a test that
	 * builds several must stop each timer before building the next.
	 */
	private GameActivity game;

	@After
	public void stopTimer() throws Exception {
		// Tests that never build a game, or a game whose timer was never created, leave nothing to
		// cancel; without the cancel the Timer thread would outlive the test.
		if (game != null) {
			Timer timer = (Timer) field(game, "mTime");
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * The start button must carry a typeface other than Typeface.DEFAULT, must lead to
	 * GameActivity, and exit must finish the screen.
	 */
	@Test
	public void startScreenOpensTheGameAndExits() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals("Obnomex", ((TextView) start.findViewById(R.id.tvTitle)).getText().toString());
		Button startButton = start.findViewById(R.id.btStart);
		assertNotEquals(Typeface.DEFAULT, startButton.getTypeface());
		startButton.performClick();
		next(start, GameActivity.class);
		start.findViewById(R.id.btExit).performClick();
		assertTrue(start.isFinishing());
	}

	@Test
	public void aRoundScoresTapsInOrderAndEndsWhenTheBarIsFull() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		Dialog start = ShadowDialog.getLatestDialog();
		TextView startGame = start.findViewById(R.id.tvStartGame);
		assertEquals("Start Game", startGame.getText().toString());
		startGame.performClick();
		DrawView board = board();
		// Four taps, 0 through 3 in order; tap() looks each number up by value, so cell placement
		// does not matter.
		for (int n = 0; n < 4; n++) {
			tap(board, n);
		}
		assertEquals("Score:4", text(R.id.tvScoreCurrent));
		assertEquals("Best:4", text(R.id.tvScoreMax));
		assertEquals("Goal:4", text(R.id.tvGoal));
		assertEquals(4, SettingStore.getScoreMax(game));
		// A level of 3 together with a stored count of 0 shows the board moved on after its four
		// numbers were cleared; the restart and continue tests see 2.
		assertEquals(3, field(board, "mLevel"));
		assertEquals(0, SettingStore.getCountCurrent(game));
		ProgressBar bar = game.findViewById(R.id.sbTime);
		// The bar must climb to 40 with no tap, and one correct tap must then pull it back below
		// 40.
		waitFor(() -> bar.getProgress() >= 40);
		// 0 is the first number again on the new board, so this tap counts and the score goes from
		// 4 to 5.
		tap(board, 0);
		assertTrue(bar.getProgress() < 40);
		assertEquals("Score:5", text(R.id.tvScoreCurrent));
		waitFor(() -> SettingStore.getGameOver(game) == 1);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btByGoal));
		// Accepts only a last field of 5 through 9 with the first two fields zero.
		assertTrue(text(R.id.tvTimePlay).matches("Time:00-00-0[5-9]"));
		game.findViewById(R.id.btFinish).performClick();
		assertTrue(game.isFinishing());
		// Once the activity is destroyed, two reads of the time label 1.5 s apart must match, so
		// nothing keeps updating it.
		controller.pause().stop().destroy();
		waitFor(() -> true);
		String time = text(R.id.tvTimePlay);
		Thread.sleep(1500);
		waitFor(() -> true);
		assertEquals(time, text(R.id.tvTimePlay));
	}

	/**
	 * Tapping 1 before 0 is ignored: no count on the board, no stored play number, score still 0.
	 */
	@Test
	public void aWrongCellChangesNothing() throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvStartGame)).performClick();
		DrawView board = board();
		tap(board, 1);
		assertEquals(0, field(board, "mCountCurrent"));
		assertEquals(0, SettingStore.getNumberPlay(game));
		assertEquals("Score:0", text(R.id.tvScoreCurrent));
	}

	/**
	 * A stored best of 3 makes the start dialog's second choice read Continue; it must give a
	 * level-2 board on which tapping 0 counts.
	 */
	@Test
	public void continuingWithABestScoreRestoresAPlayableBoard() throws Exception {
		SettingStore.setScoreMax(app, 3);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		TextView nextGame = ShadowDialog.getLatestDialog().findViewById(R.id.tvNextGame);
		assertEquals("Continue", nextGame.getText().toString());
		nextGame.performClick();
		DrawView board = board();
		assertEquals(2, field(board, "mLevel"));
		tap(board, 0);
		assertEquals(1, field(board, "mCountCurrent"));
	}

	/**
	 * Three fresh activities, each built with the game-over flag stored so the game-over dialog
	 * opens at once. With 30 plays Next only toasts Goal<50 and keeps the dialog; with 60 it
	 * closes it and leaves 10, that is 60 - 50.
	 */
	@Test
	public void gameOverOffersRestartNextCloseAndByGoal() throws Exception {
		SettingStore.setGameOver(app, 1);
		SettingStore.setNumberPlay(app, 30);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Dialog over = ShadowDialog.getLatestDialog();
		over.findViewById(R.id.btNext).performClick();
		assertEquals("Goal<50", ShadowToast.getTextOfLatestToast());
		assertTrue(over.isShowing());
		over.findViewById(R.id.btByGoal).performClick();
		assertEquals(LoadingActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		SettingStore.setNumberPlay(app, 60);
		over.findViewById(R.id.btNext).performClick();
		assertFalse(over.isShowing());
		assertEquals(10, SettingStore.getNumberPlay(game));
		assertEquals(0, SettingStore.getGameOver(game));
		// Cancels this activity's timer before game is replaced by the next build.
		stopTimer();

		// A stored level 4 and count 3 must not survive Restart: the level returns to 2 and the
		// count to 0.
		SettingStore.setGameOver(app, 1);
		SettingStore.setScoreMax(app, 9);
		SettingStore.setLevelCurrent(app, 4);
		SettingStore.setCountCurrent(app, 3);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btRestart).performClick();
		assertEquals(0, SettingStore.getGameOver(game));
		assertEquals(0, SettingStore.getNumberPlay(game));
		assertEquals(2, field(board(), "mLevel"));
		assertEquals(2, SettingStore.getLevelCurrent(game));
		assertEquals(0, SettingStore.getCountCurrent(game));
		tap(board(), 0);
		assertEquals("Score:1", text(R.id.tvScoreCurrent));
		stopTimer();

		SettingStore.setGameOver(app, 1);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();
		assertTrue(game.isFinishing());
	}

	/**
	 * Assumes the board is the first child of llDraw.
	 */
	private DrawView board() {
		return (DrawView) ((LinearLayout) game.findViewById(R.id.llDraw)).getChildAt(0);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Taps the cell that holds the number, found from the board's own numbers and geometry. */
	private static void tap(DrawView board, int number) throws Exception {
		// lengthDraw gives the side of one cell in pixels; cells are stored row by row, mLevel to
		// a row.
		Method lengthDraw = DrawView.class.getDeclaredMethod("lengthDraw");
		lengthDraw.setAccessible(true);
		int length = (int) lengthDraw.invoke(board);
		int level = (int) field(board, "mLevel");
		int[] numbers = (int[]) field(board, "mArrNumber");
		int cell = 0;
		// Assumes the number is on the board; if not, the index runs past the array and throws
		// ArrayIndexOutOfBoundsException.
		while (numbers[cell] != number) {
			cell++;
		}
		// Aims at the cell centre past the canvas offset: with mLevel 2 and cell 3, column 1 and
		// row 1, so x = mXTranCanvas + 1.5 * length and y = mYTranCanvas + 1.5 * length.
		float x = (float) field(board, "mXTranCanvas") + (cell % level + 0.5f) * length;
		float y = (float) field(board, "mYTranCanvas") + (cell / level + 0.5f) * length;
		// A single ACTION_DOWN at time 0 is the whole tap; no UP event is sent.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * getDeclaredField searches only the object's own class, so an inherited field throws
	 * NoSuchFieldException; primitive values come back boxed, hence the casts at the callers.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}

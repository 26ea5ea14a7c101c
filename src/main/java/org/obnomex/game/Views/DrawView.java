/*
 * Runs a number-order tapping game on a square grid: randomNumber fills an mLevel-by-mLevel board
 * with the shuffled numbers 0 to mLevel*mLevel-1, onDraw paints it, and onTouchEvent accepts taps
 * only in ascending order. lengthDraw computes the cell size and the canvas offsets that both
 * drawing and hit-testing rely on. Progress is kept in fields and mirrored into SettingStore, and
 * each correct tap is reported through IDrawingListener. Clearing a board grows it by one row and
 * column, and the dialog callbacks (onNext, onFinish) restart or finish the game.
 */
package org.obnomex.game.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obnomex.game.setting.DialogSetting;
import org.obnomex.game.setting.SettingStore;
import org.obnomex.game.utils.LogUtil;
import org.obnomex.game.utils.ScreenUtil;

public class DrawView extends View implements DialogSetting.ISettingDialog {

    /**
     * The first mLevel*mLevel entries hold the current board in row-major order; 1000 slots fit
     * boards up to 31x31, since 32*32 = 1024.
     */
    private int[] mArrNumber = new int[1000];
    private Context mContext;
    private int mWScreen, mHScreen;
    /**
     * mCountCurrent is the next number the player must tap, mLevel is the board side, and mCount
     * counts correct taps and is stored as the play count.
     */
    private int mCountCurrent = 0, mLevel = 2, mCount = 0;
    private Paint mPaint;
    /**
     * Written by lengthDraw on every call, so they are only valid after it has run for the current
     * screen and level.
     */
    private float mXTranCanvas, mYTranCanvas;
    /**
     * While true, onTouchEvent ignores all taps.
     */
    private boolean isCheck;

    public DrawView(Context context) {
        super(context);
        mContext = context;
        setDrawingCacheEnabled(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mWScreen = ScreenUtil.getWidthScreen(mContext);
        mHScreen = ScreenUtil.getHeightScreen(mContext);
        randomNumber();
    }

    /**
     * Builds the list 0..n-1 for n = mLevel*mLevel and shuffles it into the board; for mLevel 2
     * the board is some order of 0, 1, 2, 3. Slots past n keep stale values but are never read.
     */
    private void randomNumber() {
        List<Integer> arrayList = new ArrayList<>();
        int i;
        for (i = 0; i < mLevel * mLevel; i++) {
            arrayList.add(i);
        }
        Collections.shuffle(arrayList);
        for (i = 0; i < mLevel * mLevel; i++) {
            mArrNumber[i] = arrayList.get(i);
        }
    }

    /**
     * Starts over at a 2x2 board and clears the stored score, play count, level and count.
     */
    public void setReStartLevel() {
        SettingStore.setScoreCurrent(mContext, 0);
        SettingStore.setNumberPlay(mContext, 0);
        SettingStore.setLevelCurrent(mContext, 2);
        SettingStore.setCountCurrent(mContext, 0);
        mCount = 0;
        mLevel = 2;
        mCountCurrent = 0;
        randomNumber();
        invalidate();
    }

    /**
     * Restores the counters from SettingStore but deals a fresh shuffle, so the stored count
     * applies to a new arrangement.
     */
    public void setNextLevel() {
        mCount = SettingStore.getNumberPlay(mContext);
        mLevel = SettingStore.getLevelCurrent(mContext);
        mCountCurrent = SettingStore.getCountCurrent(mContext);
        randomNumber();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int k, l,
                length = lengthDraw();

        // Everything below is drawn relative to the board corner; lengthDraw above must run first
        // because it sets these offsets.
        canvas.translate(mXTranCanvas, mYTranCanvas);
        mPaint.setColor(Color.parseColor("#c2bf72"));
        canvas.drawRect(0, 0, mLevel * length, mLevel * length, mPaint);

        mPaint.setColor(Color.parseColor("#524a37"));
        // mLevel + 1 lines are needed so both outer edges are drawn, e.g. 3 lines for a 2x2 board.
        for (k = 0; k < mLevel + 1; k++) {
            canvas.drawLine(0, k * length, mLevel * length, k * length, mPaint);
        }
        for (k = 0; k < mLevel + 1; k++) {
            canvas.drawLine(k * length, 0, k * length, mLevel * length, mPaint);
        }

        int cell = 0;
        float textPadding = ScreenUtil.convertDPToPixels(mContext, 20);
        // The digits fill the cell minus 20dp of padding.
        mPaint.setTextSize(length - textPadding);
        for (k = 0; k < mLevel; k++) {
            for (l = 0; l < mLevel; l++) {
                // Cells are read row-major (cell = k*mLevel + l), the same order onTouchEvent uses.
                // Numbers already tapped get a filled cell.
                if (mArrNumber[cell] < mCountCurrent) {
                    LogUtil.i("TAG", k * length + "//" + l * length + "//" + length);
                    mPaint.setColor(Color.parseColor("#524a37"));
                    canvas.drawRect(l * length, k * length, l * length + length, k * length + length, mPaint);
                }
                float w = widthText(mArrNumber[cell] + "", length - textPadding);
                float h = heightText(mArrNumber[cell] + "", length - textPadding);
                mPaint.setColor(Color.CYAN);
                // x centers the measured text in the cell, less 10 px; y is the baseline, placed
                // at the row's bottom minus half the unused height so the glyphs sit vertically
                // centered.
                canvas.drawText(mArrNumber[cell] + "", l * length + (length - w - 10) / 2,
                        (k + 1) * length - (length - h) / 2, mPaint);
                cell++;
            }
        }
    }

    /**
     * A separate Paint measures at the given size, so mPaint's current color and stroke do not
     * affect the result.
     */
    private float widthText(String s, float size) {
        Paint p = new Paint();
        Rect bounds = new Rect();
        p.setTextSize(size);
        p.getTextBounds(s, 0, s.length(), bounds);
        return bounds.width();
    }

    private float heightText(String s, float size) {
        Paint p = new Paint();
        Rect bounds = new Rect();
        p.setTextSize(size);
        p.getTextBounds(s, 0, s.length(), bounds);
        return bounds.height();
    }

    /**
     * Takes the screen height minus 165dp as the board side, falling back to the screen width if
     * that is larger, and centers the board on the other axis. Example: 1080x1920 px with 165dp =
     * 495 px gives l = 1425, so l becomes 1080 with offsets x = 5 and y = 172.5. At level 2 that
     * yields a length of (1080 - 10) / 2 = 535.
     */
    private int lengthDraw() {
        float temp;
        int length;
        float l = mHScreen - ScreenUtil.convertDPToPixels(mContext, 165);
        temp = l;
        mYTranCanvas = 5;
        mXTranCanvas = (mWScreen - l) / 2;
        if (l > mWScreen) {
            l = mWScreen;
            mXTranCanvas = 5;
            mYTranCanvas = (temp - l) / 2;
        }
        // Removing 10 px leaves a 5 px margin on each side, matching the offset of 5.
        length = (int) ((l - 10) / (mLevel * 1.0));
        return length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking drops the pointer-index bits, so a down event from any finger is treated alike.
        action = action & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {            // Lấy tọa độ
            if (!isCheck) {
                float x = event.getX();
                float y = event.getY();
                int i, j, length = lengthDraw();
                // Only touches strictly inside the drawn board are considered.
                if (x > mXTranCanvas && x < mXTranCanvas + mLevel * length && y > mYTranCanvas && y < mYTranCanvas + mLevel * length) {
                    i = 0;
                    j = 0;
                    // i becomes the column from x, and the loop below finds j, the row, from y.
                    for (int i1 = 0; i1 < mLevel + 1; i1++) {
                        if (x > i1 * length + mXTranCanvas && x < (i1 + 1) * length + mXTranCanvas) {
                            i = i1;
                            break;
                        }
                    }
                    for (int i1 = 0; i1 < mLevel + 1; i1++) {
                        if (y > i1 * length + mYTranCanvas && y < (i1 + 1) * length + mYTranCanvas) {
                            j = i1;
                            break;
                        }
                    }
                    // Index i + j*mLevel is the same row-major cell that onDraw paints at row j,
                    // column i.
                    if (mArrNumber[i + j * mLevel] == mCountCurrent) {
                        mCountCurrent++;
                        mCount++;
                        invalidate();
                        SettingStore.setCountCurrent(mContext, mCountCurrent);
                        SettingStore.setNumberPlay(mContext, mCount);
                        mIDrawingListener.onSetCount();
                        mIDrawingListener.onSetScoreCurrent();
                        LogUtil.i("TAG", mCountCurrent + "");
                    }
                    // Once every number 0..n-1 has been tapped, the board grows by one (e.g. 2x2
                    // to 3x3) and the counter resets, both in memory and in SettingStore.
                    if (mCountCurrent == mLevel * mLevel) {
                        mLevel += 1;
                        randomNumber();
                        mCountCurrent = 0;
                        invalidate();
                        SettingStore.setLevelCurrent(mContext, mLevel);
                        SettingStore.setCountCurrent(mContext, mCountCurrent);
                    }
                }
            }
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * The dialog receives this view as its callback, so the player's choice comes back through
     * onNext or onFinish.
     */
    public void gameOver() {
        DialogSetting.createDialogGameOver(mContext, this);
    }

    @Override
    public void onStartGame() {
    }

    @Override
    public void onNextGame() {
    }

    /**
     * This class calls onSetCount and onSetScoreCurrent after a correct tap and on restart, and
     * onSetFinish on finish; onSetNumberPlay is not called here.
     */
    public interface IDrawingListener {
        void onSetCount();

        void onSetFinish();

        void onSetNumberPlay();

        void onSetScoreCurrent();
    }

    private IDrawingListener mIDrawingListener;

    /**
     * Must be set before any correct tap, onNext or onFinish, because those calls use the listener
     * without a null check.
     */
    public void setDrawingListener(IDrawingListener listener) {
        this.mIDrawingListener = listener;
    }

    /**
     * choice 2 finishes. choice 0 restarts at level 2 and stores a score of -1. Any other value
     * only reloads the play count.
     */
    @Override
    public void onNext(int choice) {
        if (choice == 2) {
            mIDrawingListener.onSetFinish();
        } else {
            if (choice == 0) {
                setReStartLevel();
                SettingStore.setNumberPlay(mContext, 0);
                SettingStore.setScoreCurrent(mContext, -1);
                mIDrawingListener.onSetScoreCurrent();
                mIDrawingListener.onSetCount();
            } else {
                mCount = SettingStore.getNumberPlay(mContext);
                mIDrawingListener.onSetCount();
            }
        }
    }

    @Override
    public void onFinish() {
        mIDrawingListener.onSetFinish();
    }
}

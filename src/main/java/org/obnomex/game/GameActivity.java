/*
 * Runs one drawing-game screen: a DrawView added to the layout, score labels read from
 * SettingStore, and a once-a-second timer that drives both a play clock and a countdown bar.
 * onCreate builds the views and handlers, then opens the start or game-over dialog depending on
 * the stored flag. The dialog callbacks start the timer or close the screen. Timer ticks run off
 * the main thread and post to three Handlers, which update the clock text, refresh the bar and,
 * when the countdown reaches 100, end the round. The DrawView listener resets the countdown and
 * raises the stored scores.
 */
package org.obnomex.game;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.obnomex.R;
import org.obnomex.game.Views.DrawView;
import org.obnomex.game.setting.DialogSetting;
import org.obnomex.game.setting.SettingStore;

public class GameActivity extends Activity implements DialogSetting.ISettingDialog {
    private Button mBtFinish;
    private LinearLayout mLlDraw;
    private TextView mTvScoreCurrent, mTvScoreMax, mTvGoal, mTvTimePlay;
    private ProgressBar mSbTime;
    /**
     * mCount is the countdown, raised by 20 per tick, so without a reset it reaches 100 on the
     * fifth tick; h, m and s hold elapsed play time as advanced by setTime.
     */
    private int mCount = 0, h, m, s;
    /**
     * While true, timer ticks leave mCount unchanged.
     */
    private boolean isCheck;
    /**
     * Holds the most recent timer created by countTime; onDestroy cancels it.
     */
    private Timer mTime;

    private DrawView mDrawview;
    private Handler mHandler, mHandlerProgressBar, mHandlerTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initComponent();
        initHandler();
        initHandlerTime();
        listenerInterFaceDraw();

        // A stored game-over flag of 1, set when the last round ran out of time, opens the
        // game-over dialog instead of the start dialog.
        if (SettingStore.getGameOver(this) == 0)
            DialogSetting.createDialogStart(this, this);
        else
            DialogSetting.createDialogGameOver(this, this);

        setNextLevel();
        eventComponent();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This replaces the progress_bar drawable set in initComponent; every tick sets it again
        // through mHandlerProgressBar.
        Drawable draw = getResources().getDrawable(R.drawable.customprogressbar);
        mSbTime.setProgressDrawable(draw);
    }

    private void setNextLevel() {
        String scoreCurrent = getResources().getString(R.string.textview_text_score_draw);
        String scoreMax = getResources().getString(R.string.textview_text_score_max_draw);
        String goal = getResources().getString(R.string.textview_text_number_draw);
        int countCurrent = SettingStore.getScoreCurrent(GameActivity.this);
        int countMax = SettingStore.getScoreMax(GameActivity.this);
        int countGoal = SettingStore.getNumberPlay(GameActivity.this);

        mTvScoreCurrent.setText(scoreCurrent + ":" + countCurrent);
        mTvScoreMax.setText(scoreMax + ":" + countMax);
        mTvGoal.setText(goal + ":" + countGoal);
        // The stored best score, not the current one, picks the path: 0 calls setReStartLevel, and
        // any other value calls setNextLevel.
        if (countMax != 0)
            mDrawview.setNextLevel();
        else
            mDrawview.setReStartLevel();
    }

    private void initHandler() {
        // These Handlers are created in onCreate, so they bind to the main thread's looper and run
        // there the work the timer thread sends them.
        mHandlerProgressBar = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Drawable draw = getResources().getDrawable(R.drawable.customprogressbar);
                mSbTime.setProgressDrawable(draw);
            }
        };
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The flag is stored only after gameOver returns; an exception from either call is
                // dropped.
                try {
                    mDrawview.gameOver();
                    // A stored 1 makes the next onCreate open the game-over dialog.
                    SettingStore.setGameOver(GameActivity.this, 1);
                } catch (Exception e) {
                }
            }
        };
    }

    private void initHandlerTime() {
        mHandlerTime = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String ss, hh, mm;
                // Seconds and minutes are zero-padded to two digits, while hours always get one
                // leading "0". For example, h=0, m=3, s=7 gives "00-03-07", and h=10 gives "010".
                if (s < 10)
                    ss = "0" + s;
                else
                    ss = s + "";
                if (m < 10)
                    mm = "0" + m;
                else
                    mm = m + "";
                hh = "0" + h;
                String time = getResources().getString(R.string.textview_text_time_draw);
                mTvTimePlay.setText(time + ":" + hh + "-" + mm + "-" + ss);
            }
        };
    }

    private void countTime() {
        mTime = new Timer();
        try {
            // The task fires at once and then every 1000 ms on the Timer's own thread.
            mTime.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    setTime();
                    if (!isCheck)
                        mCount += 20;
                    mSbTime.setProgress(mCount);
                    mHandlerProgressBar.sendMessage(new Message());
                    // Only the tick that makes mCount exactly 100 sends the game-over message. A
                    // reset through onSetCount starts a new five-tick countdown.
                    if (mCount == 100) {
                        mHandler.sendMessage(new Message());
                    }
                }
            }, 0, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Advances the clock one second with carries: s 59 to 0 adds a minute, and m 59 to 0 adds an
     * hour, which has no upper limit. It runs on the timer thread and posts the text refresh to
     * mHandlerTime.
     */
    private void setTime() {
        s++;
        if (s == 60) {
            s = 0;
            m++;
            if (m == 60) {
                m = 0;
                h++;
            }
        }
        mHandlerTime.sendMessage(new Message());
    }

    private void listenerInterFaceDraw() {
        mDrawview.setDrawingListener(new DrawView.IDrawingListener() {
            @Override
            public void onSetCount() {
                // Zeroing the counter empties the bar and restarts the five-tick countdown.
                mCount = 0;
                mSbTime.setProgress(mCount);
            }

            @Override
            public void onSetScoreCurrent() {
                String scoreCurrent = getResources().getString(R.string.textview_text_score_draw);
                String scoreMax = getResources().getString(R.string.textview_text_score_max_draw);
                String goal = getResources().getString(R.string.textview_text_number_draw);
                // The stored current score becomes current+1, and the best is raised only when
                // that new value exceeds it. With current 4 and best 4, both become 5; with
                // current 2 and best 4, current becomes 3 and best stays 4.
                int countCurrent = SettingStore.getScoreCurrent(GameActivity.this);
                int countMax = SettingStore.getScoreMax(GameActivity.this);
                SettingStore.setScoreCurrent(GameActivity.this, countCurrent + 1);
                if (countCurrent + 1 > countMax) {
                    SettingStore.setScoreMax(GameActivity.this, countCurrent + 1);
                    mTvScoreMax.setText(scoreMax + ":" + (countCurrent + 1));
                }
                mTvScoreCurrent.setText(scoreCurrent + ":" + (countCurrent + 1));
                // The goal label is re-read from the store on each score change.
                mTvGoal.setText(goal + ":" + SettingStore.getNumberPlay(GameActivity.this));
            }

            @Override
            public void onSetNumberPlay() {
            }

            @Override
            public void onSetFinish() {
                finish();
            }
        });
    }

    private void initComponent() {
        mLlDraw = (LinearLayout) findViewById(R.id.llDraw);
        mDrawview = new DrawView(this);
        mLlDraw.addView(mDrawview);

        mSbTime = (ProgressBar) findViewById(R.id.sbTime);

        // This is the initial drawable; onCreate swaps it for customprogressbar once setup is
        // done.
        mSbTime.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        mTvScoreCurrent = (TextView) findViewById(R.id.tvScoreCurrent);
        mTvScoreMax = (TextView) findViewById(R.id.tvScoreMax);
        mTvTimePlay = (TextView) findViewById(R.id.tvTimePlay);
        mTvGoal = (TextView) findViewById(R.id.tvGoal);
        mBtFinish = (Button) findViewById(R.id.btFinish);

        // Each call loads troika.otf from assets separately for its label.
        mTvScoreCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "troika.otf"));
        mTvScoreMax.setTypeface(Typeface.createFromAsset(getAssets(), "troika.otf"));
        mTvTimePlay.setTypeface(Typeface.createFromAsset(getAssets(), "troika.otf"));
        mTvGoal.setTypeface(Typeface.createFromAsset(getAssets(), "troika.otf"));
    }

    private void eventComponent() {
        mBtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNext(int choice) {
        // The flag is cleared before branching, so even the closing choice leaves it at 0.
        SettingStore.setGameOver(this, 0);
        // choice 0 restarts from scratch, 1 continues with the stored state, and any other value
        // closes the screen.
        if (choice == 0) {
            mDrawview.setReStartLevel();
            // A restart also zeroes the stored goal count.
            SettingStore.setNumberPlay(GameActivity.this, 0);
            // Each countTime call creates a new Timer and stores it in mTime.
            countTime();
        } else if (choice == 1) {
            countTime();
        } else {
            finish();
        }
    }

    @Override
    public void onStartGame() {
        String scoreCurrent = getResources().getString(R.string.textview_text_score_draw);
        // The label is reset here; setReStartLevel clears the stored current score.
        mTvScoreCurrent.setText(scoreCurrent + ":0");
        mDrawview.setReStartLevel();
        countTime();
        SettingStore.setGameOver(this, 0);
    }

    @Override
    public void onNextGame() {
        // The game continues without touching the level or the score labels.
        countTime();
        SettingStore.setGameOver(this, 0);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer runs from the first round to the end of the screen.
        if (mTime != null)
            mTime.cancel();
        super.onDestroy();
    }
}

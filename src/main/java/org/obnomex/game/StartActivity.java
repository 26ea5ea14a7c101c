/*
 * Shows a title screen with two buttons: exit closes this activity, and start opens GameActivity
 * on top of it. initComponent finds the views and sets the asset font on the buttons.
 * eventComponent then attaches the click handlers, so it must run after those lookups.
 */
package org.obnomex.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.obnomex.R;

public class StartActivity extends Activity {
    Button mBtExitGame, mBtStartGame;
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initComponent();
        eventComponent();
    }

    private void initComponent() {
        mBtExitGame = (Button) findViewById(R.id.btExit);
        mBtStartGame = (Button) findViewById(R.id.btStart);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);

        // Only the two buttons get aaa.ttf; the title keeps its layout font.
        mBtExitGame.setTypeface(Typeface.createFromAsset(getAssets(), "aaa.ttf"));
        mBtStartGame.setTypeface(Typeface.createFromAsset(getAssets(), "aaa.ttf"));
    }

    private void eventComponent() {
        mBtExitGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays on the back stack and reappears when
                // the game screen closes.
                Intent i = new Intent(StartActivity.this, GameActivity.class);
                startActivity(i);
            }
        });
    }

}

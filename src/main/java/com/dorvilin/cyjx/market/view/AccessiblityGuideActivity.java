/*
 * Shows a one-button guide screen. The positive button is wired to a FinishClickListener that
 * holds this activity. onKeyDown returns true for every key without starting back-key tracking, so
 * the back key does not close the screen.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.dorvilin.cyjx.market.R;

public class AccessiblityGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessiblity_guide);
        ((Button) findViewById(R.id.btn_positive)).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getKeyCode();
        // every key press is consumed on this screen
        return true;
    }
}

/*
 * Fills three text views from the launch intent's extras and does nothing else.
 */
package com.callin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

import net.norlara.CallConstants;

/**
 * The after-call screen: the number (its block-list label when it is blocked), whether it is
 * blocked, and the number as it came.
 */
public class CallInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_in);
        // A missing extra counts as not blocked.
        boolean blocked = getIntent().getBooleanExtra(CallConstants.EXTRA_IS_BLOCKED, false);
        ((TextView) findViewById(R.id.tv_call_number)).setText(getIntent().getStringExtra(CallConstants.EXTRA_NUMBER));
        ((TextView) findViewById(R.id.tv_call_blocked)).setText(blocked ? R.string.call_blocked : R.string.call_not_blocked);
        ((TextView) findViewById(R.id.tv_call_original)).setText(getIntent().getStringExtra(CallConstants.EXTRA_ORIGINAL_NUMBER));
    }
}

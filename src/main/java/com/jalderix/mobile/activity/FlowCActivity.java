/*
 * Sets a single fixed layout as its content on creation; the activity has no other behaviour.
 */
package com.jalderix.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.call.yikala.R;

public class FlowCActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_c);
    }
}

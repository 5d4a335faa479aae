package com.jalderix.mobile.activity;

import android.os.Bundle;

import com.call.yikala.R;

/** The user's orders. The code holds none of their content: the screen shows its title bar. */
public class FlowOrderActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle(getString(R.string.flow_order), R.drawable.ic_back, 0, this);
    }
}

package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.call.yikala.R;

/** Recharge of a base good: shows the goods_id and price that it is handed. */
public class FlowRechargeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle(getString(R.string.flow_recharge), R.drawable.ic_back, 0, this);
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.goods_info,
                getIntent().getStringExtra("goods_id"), getIntent().getDoubleExtra("price", 0)));
    }
}

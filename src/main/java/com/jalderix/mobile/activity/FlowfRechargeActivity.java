package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.call.yikala.R;

/** Recharge of a package onto a card: shows the goods_id, price, iccid and f_name it is handed. */
public class FlowfRechargeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle(getString(R.string.flow_f_recharge), R.drawable.ic_back, 0, this);
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.goods_info,
                getIntent().getStringExtra("goods_id"), getIntent().getDoubleExtra("price", 0)) + "\n"
                + getString(R.string.card_info, getIntent().getStringExtra("iccid"), getIntent().getStringExtra("f_name")));
    }
}

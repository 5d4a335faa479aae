package com.jalderix.mobile.activity;

import android.os.Bundle;

import com.call.yikala.R;

public class MallActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_container);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new FlowFragment()).commit();
    }
}

/*
 * Shows one card good's name and price, picked by index from the goods that IotGoodsProtocol
 * stored in OtherConfApp.iotPojo.
 */
package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.call.yikala.R;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;

/** A card good: the one at index flow_d of OtherConfApp.iotPojo's card goods. */
public class FlowDActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle(getString(R.string.flow_d), R.drawable.ic_back, 0, this);
        // The flow_d extra is the index and defaults to 0; OtherConfApp.iotPojo must already hold
        // goods with that index when this screen opens.
        IotGoodsPojo.CardGoods goods = OtherConfApp.iotPojo.data.card_goods.get(getIntent().getIntExtra("flow_d", 0));
        ((TextView) findViewById(R.id.tv_info)).setText(goods.name + "\n" + goods.price);
    }
}

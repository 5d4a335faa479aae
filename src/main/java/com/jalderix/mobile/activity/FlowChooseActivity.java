/*
 * Lists the cards fetched from the server so one can be picked for a package purchase, then
 * forwards the pick to FlowfRechargeActivity. onCreate wires the list and calls request().
 * request() shows a loading dialog and sends IotCardsProtocol with the stored uid and password. On
 * success it replaces the data field that MyAdapter reads and caches the response in
 * OtherConfApp.cardsPojo. An empty card list sends the user to FlowMyAddActivity and closes this
 * screen, while a result for request code 2012 fetches the cards again.
 */
package com.jalderix.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.call.yikala.R;
import com.deyx.framework.network.http.IProviderCallback;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.app.UserConfApp;
import com.jalderix.mobile.protocol.BaseProtocol;
import com.jalderix.mobile.protocol.IotCardsProtocol;
import com.jalderix.mobile.protocol.pojo.IotCardsPojo;
import com.jalderix.mobile.util.SystemUtil;

import java.util.ArrayList;

public class FlowChooseActivity extends BaseActivity {
    /**
     * Cards from the last successful request; null until then, which MyAdapter counts as zero
     * rows.
     */
    private ArrayList<IotCardsPojo.Card> data;
    private MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("goods_id");
        setContentView(R.layout.activity_flow_my);
        setTitle(getString(R.string.flow_choose), R.drawable.ic_back, 0, this);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#3A9BDD"));

        ListView lvCards = (ListView) findViewById(R.id.lv_cards);
        lvCards.setAdapter(adapter = new MyAdapter());
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FlowChooseActivity.this, FlowfRechargeActivity.class);
                // Forwards the price this screen was started with, or 0 when that extra is absent.
                intent.putExtra("price", getIntent().getDoubleExtra("price", 0));
                intent.putExtra("goods_id", getIntent().getStringExtra("goods_id"));//商品id
                // adapter.getItem reads data at the tapped position, so the iccid is the one shown
                // on that row.
                intent.putExtra("iccid", adapter.getItem(position).iccid);//卡id
                intent.putExtra("f_name", getIntent().getStringExtra("f_name"));//套餐名
                gotoActivity(intent);
            }
        });
        // The list stays empty until this first reply arrives.
        request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datai) {
        // Only OK results that carry an Intent are handled; 2011 is accepted but does nothing, and
        // 2012 refetches the cards.
        if (resultCode == Activity.RESULT_OK && datai != null) {
            switch (requestCode) {
                case 2011:
                    break;
                case 2012:
                    request();
                    break;
                default:
                    break;
            }
        }
    }

    private void request() {
        // Each call stores a new dialog in the shared loadingDialog field; every callback
        // dismisses it if it is still showing.
        loadingDialog = SystemUtil.createLoadingDialog(this, getString(R.string.net_request));
        loadingDialog.show();
        new IotCardsProtocol(UserConfApp.getUid(this), UserConfApp.getPwd(this),
                new IProviderCallback<IotCardsPojo>() {
                    @Override
                    public void onSuccess(IotCardsPojo pojo) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                        }
                        // msg ends as null for code 0, as the server's msg for any other code, or
                        // as net_request_err when no response object arrived; showToast gets it in
                        // each case.
                        String msg = null;
                        if (pojo != null) {
                            msg = pojo.msg;
                            if (pojo.code == 0) {
                                msg = null;
                                // Replacing the field and then notifying the adapter redraws the
                                // list; the whole response is also kept in the static
                                // OtherConfApp.cardsPojo.
                                data = pojo.data_list;
                                OtherConfApp.cardsPojo = pojo;
                                adapter.notifyDataSetChanged();
                                if (data == null || data.size() == 0) {//没有卡，则跳转到我的卡添加
                                    gotoActivity(FlowMyAddActivity.class);
                                    // finish() removes this chooser from the back stack, so
                                    // leaving the add screen does not return to an empty list.
                                    finish();
                                }
                            }
                        } else {
                            msg = getString(R.string.net_request_err);
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onFailed(int code, String msg, Object obj) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                        }
                        // A network error gets its own message; any other failure code shows the
                        // generic request error, and the msg argument is not shown.
                        if (code == BaseProtocol.CODE_NET_ERROR) {
                            showToast(R.string.net_error);
                        } else {
                            showToast(R.string.net_request_err);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request only closes the dialog, with no toast.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                        }
                    }
                }).send();
    }

    /**
     * Reads the activity's data field directly, so notifyDataSetChanged must follow every
     * replacement of that field.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public IotCardsPojo.Card getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse those references.
            if (convertView == null) {
                convertView = RelativeLayout.inflate(FlowChooseActivity.this, R.layout.item_list_flow_choose, null);
                holder = new ViewHolder();
                holder.ivCardBg = (ImageView) convertView.findViewById(R.id.iv_card_bg);
                holder.tvCardSize = (TextView) convertView.findViewById(R.id.tv_card_size);
                holder.tvCardName = (TextView) convertView.findViewById(R.id.tv_card_name);
                holder.tvCardNo = (TextView) convertView.findViewById(R.id.tv_card_no);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Backgrounds alternate by position: rows 0, 2 and 4 get bg1, and rows 1, 3 and 5 get
            // bg2.
            holder.ivCardBg.setImageResource(position % 2 == 0 ? R.drawable.bg1 : R.drawable.bg2);
            IotCardsPojo.Card pojo = getItem(position);
            holder.tvCardSize.setText(pojo.pkg);
            holder.tvCardName.setText(pojo.name);
            holder.tvCardNo.setText(pojo.iccid);

            return convertView;
        }

        class ViewHolder {
            ImageView ivCardBg;
            TextView tvCardSize;
            TextView tvCardName;
            TextView tvCardNo;
        }
    }
}

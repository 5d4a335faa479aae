/*
 * Feeds a grid with card goods, one row per good showing its name and price. getCount treats a
 * null list as empty, so the grid then never asks for items or views.
 */
package com.jalderix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.call.yikala.R;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;

import java.util.ArrayList;

/**
 * The card goods grid: each good's name and price. A null list is an empty grid.
 */
public class MallGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount reports 0 then, so getItem and getView are not reached.
     */
    private final ArrayList<IotGoodsPojo.CardGoods> data;

    public MallGridAdapter(Context context, ArrayList<IotGoodsPojo.CardGoods> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public IotGoodsPojo.CardGoods getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, since goods carry no id used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the grid offers one and inflates only when it does not; both
        // texts are rewritten on every call, so a reused row shows its new good.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_mall, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_mall_name)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(R.id.tv_mall_price)).setText(String.valueOf(getItem(position).price));
        return convertView;
    }
}

/*
 * Shows a goods screen built from a header and a list. The header holds two goods grids and four
 * shortcut buttons, and the list's single row holds a third grid; all three are filled from the
 * shared OtherConfApp.iotPojo. onCreateView inflates everything once and keeps it in group, and
 * later calls detach that same view from its old parent and return it. updateUI copies the three
 * goods lists into the adapters. It runs on first inflation and on each IotRefreshEvent from
 * NotificationCenter, subscribed in onCreate and unsubscribed in onDestroy. Pull-to-refresh sends
 * IotGoodsProtocol, whose callbacks here only stop the spinner and report a message; in this class
 * the grids change only through updateUI.
 */
package com.jalderix.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.call.yikala.R;
import com.deyx.framework.log.NLog;
import com.deyx.framework.network.http.IProviderCallback;
import com.deyx.framework.notification.NotificationCenter;
import com.deyx.framework.notification.Subscriber;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalderix.mobile.adapter.MallGridAdapter;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.app.UserConfApp;
import com.jalderix.mobile.base.BaseFragment;
import com.jalderix.mobile.data.IotRefreshEvent;
import com.jalderix.mobile.data.base.BaseEvent;
import com.jalderix.mobile.protocol.IotGoodsProtocol;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;
import com.jalderix.mobile.view.MyGridView;
import com.jalderix.mobile.view.PullToRefreshView;

import java.util.ArrayList;

public class FlowFragment extends BaseFragment implements Subscriber<BaseEvent> {
    /**
     * Argument keys for newInstance; onCreate reads the values back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private GridView gvFlow;
    private GridView gvFlowf;
    private IotAdapter iotAdapter;
    private FlowAdapter flowAdapter;
    private FlowfAdapter flowfAdapter;
    private View group;
    private String mParam1;
    private String mParam2;
    private View vFlow;
    private View vFlowf;

    private OnFragmentInteractionListener mListener;
    private PullToRefreshView mPullToRefreshView;

    /**
     * Header divider lines, each hidden or shown together with its grid when that grid's list is
     * empty or not.
     */
    View line1;
    View line2;

    /**
     * Parameters go into the argument Bundle rather than fields, so they survive when the system
     * re-creates the fragment through the empty constructor.
     */
    public static FlowFragment newInstance(String param1, String param2) {
        FlowFragment fragment = new FlowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FlowFragment() {
    }

    /**
     * Base goods grid: opens FlowRechargeActivity with the tapped item's price and goodsid.
     */
    private AdapterView.OnItemClickListener gvItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(FlowFragment.this.getActivity(), FlowRechargeActivity.class);
            intent.putExtra("price", flowAdapter.getItem(position).price);
            intent.putExtra("goods_id", flowAdapter.getItem(position).goodsid);
            gotoActivity(intent);
        }
    };
    /**
     * Package goods grid: goes to FlowChooseActivity first so a card can be picked, passing price,
     * goodsid and the package name as f_name, which that screen forwards unchanged.
     */
    private AdapterView.OnItemClickListener gvfItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(FlowFragment.this.getActivity(), FlowChooseActivity.class);
            intent.putExtra("price", flowfAdapter.getItem(position).price);
            intent.putExtra("goods_id", flowfAdapter.getItem(position).goodsid);
            intent.putExtra("f_name", flowfAdapter.getItem(position).name);
            gotoActivity(intent);
        }
    };
    /**
     * With the header at list position 0, tapping the single goods row at position 1 sends flow_d
     * 0.
     */
    private AdapterView.OnItemClickListener lvItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(FlowFragment.this.getActivity(), FlowDActivity.class);
            // the list has a header view, so item positions are shifted by one
            intent.putExtra("flow_d", position - 1);
            gotoActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registration is tied to the fragment's lifetime, not its view's, since onDestroy is
        // where it is removed.
        NotificationCenter.defaultCenter().subscriber(IotRefreshEvent.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing group keeps the inflated views and adapters across view re-creation; it must be
        // detached from its previous parent first, because Android refuses to add a view that
        // already has one.
        if (group != null) {
            ViewGroup parent = (ViewGroup) group.getParent();
            if (parent != null) {
                parent.removeView(group);
            }
        } else {
            // First inflation only: the header, adapters, listeners and refresh handler are built
            // exactly once.
            group = inflater.inflate(R.layout.fragment_flow, null);
            setTitle(group, R.string.tab_card, 0, 0, this);
            View head = inflater.inflate(R.layout.include_lv_flow_head, null);

            line1 = head.findViewById(R.id.line1);
            line2 = head.findViewById(R.id.line2);

            head.findViewById(R.id.tv_flow_frm1).setOnClickListener(this);
            head.findViewById(R.id.tv_flow_frm2).setOnClickListener(this);
            head.findViewById(R.id.tv_flow_frm3).setOnClickListener(this);
            head.findViewById(R.id.tv_flow_frm4).setOnClickListener(this);
            gvFlow = (GridView) head.findViewById(R.id.gv_flow);
            gvFlowf = (GridView) head.findViewById(R.id.gv_flow_f);
            vFlow = head.findViewById(R.id.label_1);
            vFlowf = head.findViewById(R.id.label_f);

            ListView lvIot = (ListView) group.findViewById(R.id.lv_flow_center);
            // addHeaderView is called before setAdapter, the order older Android versions require
            // for list headers.
            lvIot.addHeaderView(head);

            // A transparent selector stops the grid from drawing a highlight behind tapped cells.
            gvFlow.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvFlow.setAdapter(flowAdapter = new FlowAdapter());
            gvFlowf.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvFlowf.setAdapter(flowfAdapter = new FlowfAdapter());
            lvIot.setAdapter(iotAdapter = new IotAdapter());


            gvFlow.setOnItemClickListener(gvItemClickLis);
            gvFlowf.setOnItemClickListener(gvfItemClickLis);
            lvIot.setOnItemClickListener(lvItemClickLis);

            mPullToRefreshView = (PullToRefreshView) group.findViewById(R.id.pull_to_refresh);
            mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // false marks a user-started refresh, so its result message is toasted.
                    request(false);
                }
            });
            // If iotPojo is still null nothing is set, and the header sections keep their layout's
            // default visibility.
            updateUI();
        }
        return group;
    }

    private void updateUI() {
        IotGoodsPojo pojo = OtherConfApp.iotPojo;
        if (pojo != null) {
            // Each adapter's notify also shows or hides its own section, so the header follows the
            // new lists.
            flowAdapter.notify(pojo.data.base_goods);
            flowfAdapter.notify(pojo.data.pkg_goods);
            iotAdapter.notify(pojo.data.card_goods);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_flow_frm1:
                gotoActivity(FlowOrderActivity.class);
                break;
            case R.id.tv_flow_frm2:
                gotoActivity(FlowMyActivity.class);
                break;
            case R.id.tv_flow_frm3:
                gotoActivity(FlowAdrsActivity.class);
                break;
            case R.id.tv_flow_frm4:
                // The help shortcut does nothing until OtherConfApp.rcmdPojo is set; then it opens
                // help_desc as the url extra in WebViewActivity.
                if (OtherConfApp.rcmdPojo != null) {
                    Intent intentf = new Intent(getActivity(), WebViewActivity.class);
                    intentf.putExtra("url", OtherConfApp.rcmdPojo.help_desc);
                    gotoActivity(intentf);
                }
                break;
            default:
                break;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().unsubscribe(IotRefreshEvent.class, this);
    }

    @Override
    public void onEvent(BaseEvent event) {
        NLog.d("FlowFragment", "onEvent %s", event);
        // Only IotRefreshEvent is subscribed, but the check keeps any other BaseEvent from
        // triggering a redraw.
        if (event instanceof IotRefreshEvent) {
            updateUI();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * auto separates silent refreshes, which show no toast, from user-started ones; this class
     * only calls request(false).
     */
    private void request(final boolean auto) {
        new IotGoodsProtocol(UserConfApp.getUid(getActivity()),
                UserConfApp.getPwd(getActivity()), new IProviderCallback<IotGoodsPojo>() {
            @Override
            public void onSuccess(IotGoodsPojo pojo) {
                mPullToRefreshView.setRefreshing(false);
                // msg stays null for code 0, carries the server's message for other codes, and
                // becomes refresh_fail when no response arrived; with auto false it goes to
                // showToast in each case.
                String msg = null;
                if (pojo != null) {
                    msg = pojo.msg;
                    if (pojo.code == 0) {
                        msg = null;
                    }
                } else {
                    msg = getString(R.string.refresh_fail);
                }

                if (!auto) {
                    showToast(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object obj) {
                mPullToRefreshView.setRefreshing(false);
                // Null or empty failure text falls back to refresh_fail.
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.refresh_fail);
                }

                if (!auto) {
                    showToast(msg);
                }
            }

            @Override
            public void onCancel() {
                // Cancel only stops the refresh spinner.
                mPullToRefreshView.setRefreshing(false);
            }
        }).send();
    }

    /**
     * Base goods grid adapter; notify swaps the list and toggles gvFlow, its label vFlow and line1
     * together.
     */
    private class FlowAdapter extends BaseAdapter {
        private ArrayList<IotGoodsPojo.AcctGoods> data;

        public void notify(ArrayList<IotGoodsPojo.AcctGoods> data) {
            this.data = data;
            notifyDataSetChanged();
            // getCount treats null as 0, so a null or empty base_goods hides gvFlow, vFlow and
            // line1 all at once.
            if (getCount() == 0) {
                gvFlow.setVisibility(View.GONE);
                vFlow.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                gvFlow.setVisibility(View.VISIBLE);
                vFlow.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public IotGoodsPojo.AcctGoods getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, but with no holder the text view is looked up on every
            // call.
            if (convertView == null) {
                convertView = RelativeLayout.inflate(FlowFragment.this.getActivity(), R.layout.item_gridview_flow, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_flow_money);
            tv.setText(getItem(position).name);
            return convertView;
        }
    }

    /**
     * Works like FlowAdapter, but drives the package grid gvFlowf, its label vFlowf and line2.
     */
    private class FlowfAdapter extends BaseAdapter {
        private ArrayList<IotGoodsPojo.AcctGoods> data;

        public void notify(ArrayList<IotGoodsPojo.AcctGoods> data) {
            this.data = data;
            notifyDataSetChanged();
            if (getCount() == 0) {
                gvFlowf.setVisibility(View.GONE);
                vFlowf.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                gvFlowf.setVisibility(View.VISIBLE);
                vFlowf.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public IotGoodsPojo.AcctGoods getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = RelativeLayout.inflate(FlowFragment.this.getActivity(), R.layout.item_gridview_flow, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_flow_money);
            tv.setText(getItem(position).name);
            return convertView;
        }
    }

    private class IotAdapter extends BaseAdapter {
        private ArrayList<IotGoodsPojo.CardGoods> data;
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.bg_default_banner)
                .showImageOnFail(R.drawable.bg_default_banner).build();

        /**
         * Only stores the card goods list; the single row builds a new grid adapter from it on its
         * next getView.
         */
        public void notify(ArrayList<IotGoodsPojo.CardGoods> data) {
            this.data = data;
            notifyDataSetChanged();

        }

        public IotAdapter() {
        }

        // a single row that holds the whole goods grid
        @Override
        public int getCount() {
            // getCount ignores data, so the one row is drawn even before any goods list is set.
            return 1;
        }

        @Override
        public IotGoodsPojo.CardGoods getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(FlowFragment.this.getActivity(), R.layout.item_list_flow_center, null);
                holder = new ViewHolder();
                holder.mMyGridView = (MyGridView) convertView.findViewById(R.id.grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A fresh MallGridAdapter is built with the current data on every getView, so each
            // notify shows the new list.
            holder.mMyGridView.setAdapter(new MallGridAdapter(getContext(), data));
            holder.mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(FlowFragment.this.getActivity(), FlowDActivity.class);
                    // Inside the inner grid, position is the cell index with no header shift, so
                    // the first goods cell sends flow_d 0.
                    intent.putExtra("flow_d", position);
                    gotoActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            MyGridView mMyGridView;
        }
    }


}

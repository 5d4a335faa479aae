package com.jalderix.mobile.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.call.yikala.R;
import com.deyx.framework.network.http.IProviderCallback;
import com.deyx.framework.notification.NotificationCenter;
import com.deyx.framework.notification.Subscriber;
import com.google.gson.Gson;
import com.jalderix.mobile.app.CallLogManager;
import com.jalderix.mobile.app.ContactManager;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.app.UEManager;
import com.jalderix.mobile.app.UserConfApp;
import com.jalderix.mobile.data.DialPadStateEvent;
import com.jalderix.mobile.data.TabSwitchEvent;
import com.jalderix.mobile.data.TipInfo;
import com.jalderix.mobile.data.base.BaseEvent;
import com.jalderix.mobile.db.FieldMessage;
import com.jalderix.mobile.protocol.AdsConfProtocol;
import com.jalderix.mobile.protocol.ConfProtocol;
import com.jalderix.mobile.protocol.IotGoodsProtocol;
import com.jalderix.mobile.protocol.RcmdUserInfoProtocol;
import com.jalderix.mobile.protocol.ServiceMsgProtocol;
import com.jalderix.mobile.protocol.UpdateProtocol;
import com.jalderix.mobile.protocol.pojo.ServiceMsgPojo;
import com.jalderix.mobile.protocol.pojo.SkipPojo;
import com.jalderix.mobile.protocol.pojo.UpdatePojo;
import com.jalderix.mobile.util.LogUtils;
import com.jalderix.mobile.util.SystemUtil;
import com.jalderix.mobile.view.TipView;

import java.util.Arrays;
import java.util.List;

public class MainTabActivity extends BaseActivity implements Subscriber<BaseEvent>, TabHost.OnTabChangeListener {

	private static final String TAG = "MainTabActivity";
	private int mCurrentSelected = R.id.tv_message;
	private boolean mIsDialpadShow = true;
	/** view - fragment 一一对应 */
	private Fragment[] mFragments;
	private View[] tabButtons;
    private Handler mHandler;

	public static TipView tipView;
	/** 外部链接 skip?classname= 可打开的界面（无需参数） */
	private static final List<String> SKIP_ACTIVITIES = Arrays.asList("FlowBalanceActivity", "FlowCActivity",
			"MallActivity", "FlowOrderActivity", "FlowMyActivity", "FlowAdrsActivity", "FlowMyAddActivity");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_main);

		vNewTip = findViewById(R.id.iv_more_new);
		tvNewMsg = (TextView) findViewById(R.id.tv_msg_new);
		mHandler = new Handler();
		registerObserver();

		initData();

        NotificationCenter.defaultCenter().subscriber(DialPadStateEvent.class, this);
        NotificationCenter.defaultCenter().subscriber(TabSwitchEvent.class,this);

		onNewIntent(getIntent());
        if (SystemUtil.isNetworkAvailable()) {
            if(UserConfApp.hasAccount(this)){
                new ConfProtocol(UserConfApp.getUid(this), null).send(); //系统配置
            }
            new RcmdUserInfoProtocol(UserConfApp.getUid(this), UserConfApp.getPwd(this), null).send();//获取邀请信息
            new AdsConfProtocol(UserConfApp.getUid(this), null).send();//广告
            new IotGoodsProtocol(UserConfApp.getUid(this), UserConfApp.getPwd(this), null).send();
            //检测更新
            checkVersion();
            //获取未读消息
            queryMsg();
        }

        tvNewMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCount();
            }
        }, 1500);

    }

    private void registerObserver() {
        getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, mObserver);
        getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, true, mCallLogObserver);

    }

    public ContentObserver mObserver = new ContentObserver(new Handler()){

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                ContactManager.getInstance().againLoadContact();
            }
        };

        @Override
        public void onChange(boolean selfChange) {
            LogUtils.i("onChange","监听到通讯录发生改变，发送通知");
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5000);
        }
    };

    private ContentObserver mCallLogObserver = new ContentObserver(mHandler){

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                CallLogManager.getInstance().setCallLog(1);
            }
        };
        @Override
        public void onChange(boolean selfChange) {
            LogUtils.i(TAG,"通话记录变化 "+selfChange);
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5000);
        }
    };


    private void initData() {
	    DialFragment dialFragment = new DialFragment();
		ShopFragment shopFragment = new ShopFragment();
		FlowFragment flowFragment = new FlowFragment();
		RecommendFragment recommendFragment = new RecommendFragment();
		AccountFragment accountFragment = new AccountFragment();
		mFragments = new Fragment[] { dialFragment, shopFragment, flowFragment, recommendFragment, accountFragment };

		tabButtons = new View[mFragments.length];
		tabButtons[TAB_DIAL] = findViewById(R.id.tv_dial);
		tabButtons[TAB_MESSAGE] = findViewById(R.id.tv_message);
		tabButtons[TAB_FLOW] = findViewById(R.id.tv_flow);
		tabButtons[TAB_RECMD] = findViewById(R.id.tv_recmd);
		tabButtons[TAB_ACCOUNT] = findViewById(R.id.tv_account);

		for (View tv : tabButtons) {
			tv.setOnClickListener(tabClickListener);
			tv.setSelected(false);
		}
		tabButtons[TAB_MESSAGE].setSelected(true);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.realtabcontent, mFragments[0])
                .add(R.id.realtabcontent, mFragments[1])
                .add(R.id.realtabcontent, mFragments[2])
                .add(R.id.realtabcontent, mFragments[3])
                .add(R.id.realtabcontent, mFragments[4])
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4])
                .show(mFragments[TAB_MESSAGE]).commitAllowingStateLoss();
	}

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mCurrentSelected) {
                if (mCurrentSelected == R.id.tv_dial) {
                    dialpadShow(!mIsDialpadShow);
                }
            } else {
                mCurrentSelected = v.getId();
                switch (v.getId()) {
                    case R.id.tv_message:
                        showFragment(TAB_MESSAGE);
                        break;
                    case R.id.tv_flow:
                        showFragment(TAB_FLOW);
                        break;
                    case R.id.tv_dial:
                        showFragment(TAB_DIAL);
                        dialpadShow(true);
                        break;
                    case R.id.tv_recmd:
                        showFragment(TAB_RECMD);
                        break;
                    case R.id.tv_account:
                        showFragment(TAB_ACCOUNT);
                        break;
                }
            }
        }
    };

	void dialpadShow(boolean isShow) {
		mIsDialpadShow = isShow;
		TextView tv = (TextView) tabButtons[TAB_DIAL];
		if (mIsDialpadShow) {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sl_tab_dial_show, 0, 0);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sl_tab_dial_gone, 0, 0);
		}
		DialPadStateEvent event = new DialPadStateEvent();
		event.dialpadState = mIsDialpadShow;
		NotificationCenter.defaultCenter().publish(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
            if (intent.hasExtra("frdAuth")) {
                updateCount();
                showFragment(TAB_MESSAGE);
            } else {
                String scheme = intent.getScheme();
                if ("ykl".equals(scheme)) {

                    String classname = intent.getDataString();
                    LogUtils.d("json", "classname: " + classname);
                    if (classname != null) {
                        classname = classname.substring(classname.indexOf("data/") + 5);

                        if (classname.startsWith("skip")) {
                            try {
                                classname = classname.substring(classname.indexOf("skip?") + 5)
                                        .replaceAll("=", "\":\"").replaceAll("&", "\",\"");
                                classname = "{\"" + classname + "\"}";

                                SkipPojo sd = new Gson().fromJson(classname, SkipPojo.class);
                                if (!TextUtils.isEmpty(sd.classname)) {
                                	if (sd.classname.equals(DialFragment.class.getSimpleName())) {
                                		showFragment(TAB_DIAL);
                                	} else if (sd.classname.equals(ShopFragment.class.getSimpleName())) {
                                		showFragment(TAB_MESSAGE);
                                	} else if (sd.classname.equals(FlowFragment.class.getSimpleName())) {
                                		showFragment(TAB_FLOW);
                                	} else if (sd.classname.equals(RecommendFragment.class.getSimpleName())) {
                                		showFragment(TAB_RECMD);
                                	} else if (sd.classname.equals(AccountFragment.class
                                            .getSimpleName())) {
                                        showFragment(TAB_ACCOUNT);
                                	} else if (sd.classname.equals(WebViewActivity.class
                                            .getSimpleName())) {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(this, WebViewActivity.class);
                                        intent2.putExtra("url", sd.video);
                                        gotoActivity(intent2);
                                    } else if (SKIP_ACTIVITIES.contains(sd.classname)) {
                                        Class activityClass = Class.forName("com.jalderix.mobile.activity."
                                                + sd.classname);
                                        gotoActivity(activityClass);

                                        if ("FlowActivity".equals(sd.classname)) {
                                            UEManager.onClickEvent("flow1");
                                        }
                                    }

                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
		}
	}

    // 监听拨号盘是否显示
    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof DialPadStateEvent) {
            mIsDialpadShow = ((DialPadStateEvent) event).dialpadState;
            TextView tv = (TextView) tabButtons[TAB_DIAL];
            if (mIsDialpadShow) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sl_tab_dial_show, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sl_tab_dial_gone, 0, 0);
            }
        } else if (event instanceof TabSwitchEvent) {
            int index = ((TabSwitchEvent) event).tabIndex;
            switch (index) {
                case 0:
                    showFragment(TAB_DIAL);
                    break;
                case 1:
                    showFragment(TAB_MESSAGE);
                    break;
                case 2:
                    showFragment(TAB_FLOW);
                    break;
                case 3:
                    showFragment(TAB_RECMD);
                    break;
                case 4:
                    showFragment(TAB_ACCOUNT);
                    break;
                default:
                    break;
            }
        }
    }

	public void showFragment(int which) {
		getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4])
                .show(mFragments[which]).commitAllowingStateLoss();
		mCurrentSelected = tabButtons[which].getId();
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setSelected(false);
		}
		tabButtons[which].setSelected(true);
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	// ================================计时退出
	long time = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                break;
            }
            if (event.getEventTime() - time < 2300) {
                moveTaskToBack(true);
            } else {
                Toast.makeText(this, getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                time = event.getEventTime();

            }
            break;
        default:
            ret = super.onKeyDown(keyCode, event);

		}
		return ret;
	}

	@Override
	protected void onDestroy() {
        NotificationCenter.defaultCenter().unsubscribe(DialPadStateEvent.class, this);
        NotificationCenter.defaultCenter().unsubscribe(TabSwitchEvent.class, this);
        getContentResolver().unregisterContentObserver(mObserver);
        getContentResolver().unregisterContentObserver(mCallLogObserver);
        tipView = null;
		super.onDestroy();

	}

    private View vNewTip;
	private TextView tvNewMsg;

	public static final int TAB_DIAL = 0;
	public static final int TAB_MESSAGE = 1;
    public static final int TAB_FLOW = 2;
	public static final int TAB_RECMD = 3;
    public static final int TAB_ACCOUNT = 4;

	@Override
	protected void onResume() {
		super.onResume();
		vNewTip.setVisibility(OtherConfApp.haveNewVersion()? View.VISIBLE:View.GONE);
		updateCount();
		if(OtherConfApp.switchLogin){
			if(null != vNewTip.getTag()){
			}
		}
		if(null == vNewTip.getTag())
			vNewTip.setTag(true);
        initGuide();
	}


	private void updateCount() {
		try {
			int count = 0;
			Cursor cursor = getContentResolver().query(FieldMessage.CONTENT_URI, null,
					FieldMessage.FIELD_READ + "=?", new String[] { "0" }, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
			if (count > 0) {
				tvNewMsg.setVisibility(View.VISIBLE);
				tvNewMsg.setText(count > 99 ? "99+" : "" + count);
			} else {
				tvNewMsg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initGuide() {
		int guide = OtherConfApp.getGuide(this);
		if(guide!=-1||OtherConfApp.getPullGuide(this)!=-1){
			tipView =(TipView) findViewById(R.id.tip_recharge1);
			if(tipView.getVisibility()!=View.VISIBLE){
				tipView.setTag(true);
				if(guide==0){
					tipView.init(new TipInfo(findViewById(R.id.tip_goal_r), TipView.Page.RECHARGE_1, getString(R.string.tip_recharge1), null));
				}else if(guide==1){
                    tipView.init(new TipInfo(tabButtons[TAB_RECMD], TipView.Page.ZQ_1, getString(R.string.tip_zq1), null));
				}else if(guide==2){
					tipView.init(new TipInfo(findViewById(R.id.tv_dial), TipView.Page.RECHARGE_1, getString(R.string.tip_recharge1), null));
				}else if(guide==10){
					tipView.init(new TipInfo(findViewById(R.id.tip_goal_r), TipView.Page.TIP_1, getString(R.string.tip_recharge1), null));
				}
			}
		}
	}

	/**
	 * 查询未读消息
	 */
	private void queryMsg(){
		new ServiceMsgProtocol(UserConfApp.getUid(this), OtherConfApp.getSMGLastTime(this), new IProviderCallback<ServiceMsgPojo>() {

			@Override
			public void onSuccess(ServiceMsgPojo pojo) {
				if(null!=pojo && 0==pojo.code){
					updateCount();
				}
			}

			@Override
			public void onFailed(int errorCode, String msg, Object exception) {

			}

			@Override
			public void onCancel() {

			}
		}).send();
	}

	private void checkVersion(){
		new UpdateProtocol(UserConfApp.getUid(this), new IProviderCallback<UpdatePojo>() {
			@Override
			public void onSuccess(UpdatePojo obj) {
				try {
					if(null!=obj && 0==obj.code){
						if(null != obj.data){
							UpdatePojo.Data data = obj.data;
							if(null!=data.down_url && data.down_url.length()>10){
								showNewVersion(data.version,data.tips,data.down_url,data.forced_flag);
								vNewTip.setVisibility(View.VISIBLE);
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(int errorCode, String msg, Object exception) {
			}
			@Override
			public void onCancel() {
			}
		}).send();
	}
}

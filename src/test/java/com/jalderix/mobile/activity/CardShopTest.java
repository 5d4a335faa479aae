/*
 * Robolectric tests of the card shop screens against the stub server. Before each test the server
 * is started, the guide is marked as seen so no tip shows, and account 1001 is stored. The helpers
 * open the card tab once the start-up replies are in OtherConfApp, build whichever activity the
 * last tap started, and build the chooser from the intent the card tab sends. The tests check
 * shown goods, opened screens, intent extras, and the toasts for empty lists and failures.
 */
package com.jalderix.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.call.yikala.R;
import com.deyx.framework.notification.NotificationCenter;
import com.jalderix.mobile.Host;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.data.IotRefreshEvent;
import com.jalderix.mobile.protocol.pojo.IotGoodsPojo;
import com.jalderix.mobile.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardShopTest {
    /**
     * Stopping it inside a test makes later requests fail, which the failure cases rely on.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
        OtherConfApp.setGuide(RuntimeEnvironment.getApplication(), -1);
        Host.storeAccount("1001", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The activity that the last tap started, built from its intent. */
    private static <T extends BaseActivity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each target screen writes what it received into tv_info, which the tests compare as text.
     */
    private static String info(BaseActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_info)).getText().toString();
    }

    /**
     * The card tab's grids are filled from OtherConfApp.iotPojo, so both replies must be in before
     * the tab is tapped; the idle then completes the fragment switch.
     */
    private static MainTabActivity cardTab() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        Host.waitFor(() -> OtherConfApp.iotPojo != null && OtherConfApp.rcmdPojo != null);
        activity.findViewById(R.id.tv_flow).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cardTabShowsTheServersGoodsAndOpensTheirScreens() throws Exception {
        MainTabActivity activity = cardTab();
        GridView base = activity.findViewById(R.id.gv_flow);
        GridView pkg = activity.findViewById(R.id.gv_flow_f);
        GridView cards = activity.findViewById(R.id.grid);
        assertEquals("Top up 10", ((TextView) base.getChildAt(0)).getText().toString());
        assertEquals("1 GB month", ((TextView) pkg.getChildAt(0)).getText().toString());
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("Tracker card", ((TextView) cards.getChildAt(1).findViewById(R.id.tv_mall_name)).getText().toString());

        // The position picks the goods: the second base item is b30 at 29.50, shown with two
        // decimals.
        base.performItemClick(base.getChildAt(1), 1, 1);
        assertEquals("Goods b30, price 29.50", info(open(activity, FlowRechargeActivity.class)));
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertTrue(info(open(activity, FlowDActivity.class)).startsWith("Tracker card"));
        pkg.performItemClick(pkg.getChildAt(0), 0, 0);
        // The package item opens the chooser; only its intent is checked here, with the same
        // extras that choose() supplies.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals("p1g", choose.getStringExtra("goods_id"));
        assertEquals(20.0, choose.getDoubleExtra("price", 0), 0);
        assertEquals("1 GB month", choose.getStringExtra("f_name"));

        // Each of the four bottom links opens one screen; the last one loads the help address from
        // the recommend reply into a web view.
        activity.findViewById(R.id.tv_flow_frm1).performClick();
        open(activity, FlowOrderActivity.class);
        activity.findViewById(R.id.tv_flow_frm2).performClick();
        open(activity, FlowMyActivity.class);
        activity.findViewById(R.id.tv_flow_frm3).performClick();
        open(activity, FlowAdrsActivity.class);
        activity.findViewById(R.id.tv_flow_frm4).performClick();
        WebViewActivity web = open(activity, WebViewActivity.class);
        assertEquals("http://localhost:8390/help", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void emptyKindHidesItsGridAndFailedRefreshToasts() throws Exception {
        MainTabActivity activity = cardTab();
        // Emptying one list and publishing IotRefreshEvent makes the tab redraw from OtherConfApp,
        // which hides that kind's grid, label and divider while the other grids stay.
        OtherConfApp.iotPojo.data.pkg_goods = new ArrayList<IotGoodsPojo.AcctGoods>();
        NotificationCenter.defaultCenter().publish(new IotRefreshEvent());
        assertEquals(View.GONE, activity.findViewById(R.id.gv_flow_f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.label_f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gv_flow).getVisibility());

        server.stop();
        PullToRefreshView pull = activity.findViewById(R.id.pull_to_refresh);
        // The listener is read from SwipeRefreshLayout by reflection so that onRefresh runs as a
        // pull would. With the server stopped, the request fails, the spinner ends and the
        // refresh_fail toast shows.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        Host.waitFor(() -> !pull.isRefreshing());
        assertEquals(activity.getString(R.string.refresh_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the chooser as the package item would, with the same three extras.
     */
    private static FlowChooseActivity choose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowChooseActivity.class)
                .putExtra("price", 20.0).putExtra("goods_id", "p1g").putExtra("f_name", "1 GB month");
        return Robolectric.buildActivity(FlowChooseActivity.class, intent).setup().get();
    }

    @Test
    public void chooserListsTheUsersCardsAndHandsOnTheChoice() throws Exception {
        FlowChooseActivity chooser = choose();
        ListView list = chooser.findViewById(R.id.lv_cards);
        // Account 1001 has two cards on the stub server; by the time the list fills, the loading
        // dialog has closed.
        Host.waitFor(() -> list.getChildCount() == 2);
        assertFalse(chooser.loadingDialog.isShowing());
        for (int i = 0; i < 2; i++) {
            ImageView bg = list.getChildAt(i).findViewById(R.id.iv_card_bg);
            // The first row gets bg1 and the second gets bg2.
            assertEquals(i == 0 ? R.drawable.bg1 : R.drawable.bg2, shadowOf(bg.getDrawable()).getCreatedFromResId());
        }
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The chosen card's number and the package name are added to the goods line on the
        // recharge screen.
        assertEquals("Goods p1g, price 20.00\nCard 89860099887766554433, package 1 GB month",
                info(open(chooser, FlowfRechargeActivity.class)));

        // When the chooser is not the task root, the title's back button finishes it.
        shadowOf(chooser).setIsTaskRoot(false); // the card tab opened it
        chooser.findViewById(R.id.iv_title_left).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void chooserWithoutCardsOpensAddAndFailuresToast() throws Exception {
        // Account 1002 has no cards, so the chooser finishes itself and opens the add screen.
        Host.storeAccount("1002", "secret");
        FlowChooseActivity chooser = choose();
        Host.waitFor(chooser::isFinishing);
        open(chooser, FlowMyAddActivity.class);

        // A wrong password shows the server's error text as a toast; once the server is stopped,
        // the toast is net_error.
        Host.storeAccount("1001", "wrong");
        choose();
        Host.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        FlowChooseActivity offline = choose();
        Host.waitFor(() -> offline.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String content(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void mallAndPlainScreensShowTheirContent() {
        // Mall hosts FlowFragment in its container, and the plain screens each put one TextView as
        // their content's first child.
        MallActivity mall = Robolectric.setupActivity(MallActivity.class);
        assertTrue(mall.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FlowFragment);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.lv_flow_center).getVisibility());
        assertEquals("Balance", content(Robolectric.setupActivity(FlowBalanceActivity.class)));
        assertEquals("Cards", content(Robolectric.setupActivity(FlowCActivity.class)));
    }
}

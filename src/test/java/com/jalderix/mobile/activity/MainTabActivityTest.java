/*
 * Robolectric tests of the main tab screen: start-up requests, tab switching, deep links, the
 * back-to-exit rule, the guide tip, the update dialog, the unread badge, and reloads after call
 * log and contact changes. Each test gets a fresh stub server, which also clears the pojos kept in
 * OtherConfApp. start sets up the activity, first marking the guide as seen when asked. shownTab
 * idles the main looper before reporting which fragment is not hidden.
 */
package com.jalderix.mobile.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.call.yikala.R;
import com.deyx.framework.notification.NotificationCenter;
import com.jalderix.mobile.Host;
import com.jalderix.mobile.app.CallLogManager;
import com.jalderix.mobile.app.ContactManager;
import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.data.CallLogData;
import com.jalderix.mobile.data.TabSwitchEvent;
import com.jalderix.mobile.db.FieldMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * With guideSeen false nothing is stored here, so the guide tip shows unless an earlier tap
     * stored it.
     */
    private static MainTabActivity start(boolean guideSeen) {
        if (guideSeen) {
            OtherConfApp.setGuide(RuntimeEnvironment.getApplication(), -1);
        }
        return Robolectric.setupActivity(MainTabActivity.class);
    }

    /**
     * Returns the class of the first fragment that is not hidden, or null if every fragment is
     * hidden.
     */
    private static Class<?> shownTab(MainTabActivity activity) {
        shadowOf(activity.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /**
     * Counts the rows in the app's message provider whose read field is 0, to check that the badge
     * matches what was stored.
     */
    private static int unreadMessages() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(FieldMessage.CONTENT_URI, null, FieldMessage.FIELD_READ + "=0", null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void startShowsMessageTabAndAsksTheServer() throws Exception {
        Host.storeAccount("1001", "secret");
        MainTabActivity activity = start(true);
        // On start the message tab shows ShopFragment and its tab button is selected.
        assertEquals(ShopFragment.class, shownTab(activity));
        assertTrue(activity.findViewById(R.id.tv_message).isSelected());
        // Both start-up replies end up in OtherConfApp; the help link comes from the recommend
        // reply.
        Host.waitFor(() -> OtherConfApp.iotPojo != null && OtherConfApp.rcmdPojo != null);
        assertEquals("http://localhost:8390/help", OtherConfApp.rcmdPojo.help_desc);
    }

    @Test
    public void tabsSwitchAndDialTabTogglesThePad() {
        MainTabActivity activity = start(true);
        TextView dial = activity.findViewById(R.id.tv_dial);
        activity.findViewById(R.id.tv_flow).performClick();
        assertEquals(FlowFragment.class, shownTab(activity));
        assertTrue(activity.findViewById(R.id.tv_flow).isSelected());
        assertFalse(activity.findViewById(R.id.tv_message).isSelected());

        // The first tap on the dial tab shows the dial fragment with the pad open. Further taps
        // while that tab is shown toggle the pad and swap the tab icon between the gone and show
        // drawables.
        dial.performClick();
        assertEquals(DialFragment.class, shownTab(activity));
        View pad = activity.findViewById(R.id.dial_pad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        dial.performClick();
        assertEquals(View.GONE, pad.getVisibility());
        assertEquals(R.drawable.sl_tab_dial_gone, shadowOf(dial.getCompoundDrawables()[1]).getCreatedFromResId());
        dial.performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(R.drawable.sl_tab_dial_show, shadowOf(dial.getCompoundDrawables()[1]).getCreatedFromResId());

        // Index 3 in a TabSwitchEvent selects the recommend tab; tapping dial from another tab
        // switches back to it instead of toggling the pad.
        TabSwitchEvent event = new TabSwitchEvent();
        event.tabIndex = 3;
        NotificationCenter.defaultCenter().publish(event);
        assertEquals(RecommendFragment.class, shownTab(activity));
        assertTrue(activity.findViewById(R.id.tv_recmd).isSelected());
        dial.performClick();
        assertEquals(DialFragment.class, shownTab(activity));
    }

    /**
     * Builds a ykl deep link whose query carries classname and, after an ampersand, further
     * parameters such as video.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("ykl://x/data/skip?classname=" + query));
    }

    @Test
    public void deepLinksShowTabsAndStartScreens() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // A fragment name shows its tab; an activity name starts that screen with the
        // right-to-left slide; video is passed on as the url extra.
        controller.newIntent(link("FlowFragment"));
        assertEquals(FlowFragment.class, shownTab(activity));

        controller.newIntent(link("FlowBalanceActivity"));
        assertEquals(FlowBalanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fling_in_right2left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        controller.newIntent(link("WebViewActivity&video=http://localhost/x"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/x", web.getStringExtra("url"));

        // An unknown name and FlowDActivity start nothing and leave the shown tab as it was.
        controller.newIntent(link("NoSuchScreen"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.newIntent(link("FlowDActivity"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(FlowFragment.class, shownTab(activity));

        // An intent with the frdAuth extra and no link returns to the message tab.
        controller.newIntent(new Intent().putExtra("frdAuth", true));
        assertEquals(ShopFragment.class, shownTab(activity));
    }

    /**
     * The event time is set by the caller, so the exit rule can be tested with exact gaps between
     * presses.
     */
    private static KeyEvent back(long time) {
        return new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
    }

    @Test
    public void backTwiceWithin2300MsMovesTheTaskBack() {
        MainTabActivity activity = start(true);
        // The first press shows exit_tip. At 12400 the gap is 2400 ms, over 2300, so it only shows
        // the toast again. At 14000 the gap from the last press is 1600 ms, so the task moves
        // back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(10000));
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(12400));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(14000));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void guideTipShowsOnceAndBlocksBack() {
        MainTabActivity activity = start(false);
        TextView tip = activity.findViewById(R.id.tip_recharge1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(R.string.tip_recharge1), tip.getText().toString());
        // While the tip shows, back gives no exit toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(10000));
        assertEquals(0, ShadowToast.shownToastCount());

        // Tapping the tip records the guide, so a later start keeps the tip gone.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        MainTabActivity again = start(false);
        assertEquals(View.GONE, again.findViewById(R.id.tip_recharge1).getVisibility());
    }

    @Test
    public void newVersionShowsDialogAndDot() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // The stub server offers a newer version, so a dialog shows its tips; the positive button
        // starts a view intent on the download address.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster card shop.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://localhost:8390/app-1.1.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // A flag other than 1 leaves the dialog cancelable; flag 1, passed below, makes it not
        // cancelable.
        assertTrue(shadowOf(dialog).isCancelable());

        // After a pause and a resume, the new-version dot on the more tab is visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_more_new).getVisibility());

        activity.showNewVersion("2.0", "Must update", "http://localhost:8390/app-2.0.apk", 1);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void unreadMessagesShowInTheBadgeOnce() throws Exception {
        Host.storeAccount("1001", "secret");
        TextView badge = start(true).findViewById(R.id.tv_msg_new);
        // The server's two unread messages are stored and counted in the badge. A second start
        // still shows 2 and the stored count stays at 2, so the same messages are not stored
        // twice.
        Host.waitFor(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals(2, unreadMessages());

        TextView second = start(true).findViewById(R.id.tv_msg_new);
        Host.waitFor(() -> "2".equals(second.getText().toString()));
        assertEquals(2, unreadMessages());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues unread = new ContentValues();
        unread.put(FieldMessage.FIELD_READ, 0);
        // 98 more unread rows make 100, which the badge caps as 99+, checked right after setup.
        for (int i = 0; i < 98; i++) {
            resolver.insert(FieldMessage.CONTENT_URI, unread);
        }
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        assertEquals("99+", ((TextView) controller.get().findViewById(R.id.tv_msg_new)).getText().toString());
    }

    /**
     * A fake cursor with the given columns and rows, for the shadow content resolver.
     */
    private static RoboCursor cursor(List<String> columns, Object[][] rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(columns);
        cursor.setResults(rows);
        return cursor;
    }

    @Test
    public void callLogAndContactChangesReloadAfterFiveSeconds() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> contactColumns = Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME);
        // The contact numbers are written with spaces and dashes; the call log has three calls,
        // two of them from the same number.
        shadowOf(resolver).setCursor(Phone.CONTENT_URI, cursor(contactColumns,
                new Object[][] { { "138 0013 8000", "Alice" }, { "139-0013-9000", "Bob" } }));
        shadowOf(resolver).setCursor(Calls.CONTENT_URI, cursor(
                Arrays.asList(Calls._ID, Calls.NUMBER, Calls.CACHED_NAME, Calls.DATE, Calls.TYPE, Calls.DURATION),
                new Object[][] { { 3, "13800138000", "Alice", 1765100000000L, 1, 60L },
                        { 2, "13900139000", null, 1765050000000L, 2, 30L },
                        { 1, "13800138000", "Alice", 1765000000000L, 3, 0L } }));
        MainTabActivity activity = start(true);

        // A change notice waits five seconds before reloading: at 4900 ms the list is still empty;
        // at 5000 ms it holds two entries. The repeated number is merged into one entry with two
        // records, and both entries take their names from the contacts.
        resolver.notifyChange(Calls.CONTENT_URI, null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(CallLogManager.getInstance().getCallLogs().isEmpty());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<CallLogData> logs = CallLogManager.getInstance().getCallLogs();
        assertEquals(2, logs.size());
        assertEquals("Alice", logs.get(0).getLocalName());
        assertEquals(2, logs.get(0).getRecordCount());
        assertEquals("Bob", logs.get(1).getLocalName());

        // A contact change reloads the contacts after the same delay, and the new name is then
        // found by the plain digits.
        shadowOf(resolver).setCursor(Phone.CONTENT_URI, cursor(contactColumns, new Object[][] { { "13800138000", "Alice B" } }));
        resolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Alice B", ContactManager.getInstance().getName("13800138000"));
    }
}

package com.jalderix.mobile.app;

import com.umeng.analytics.MobclickAgent;

/**
 * User events for the analytics service.
 */
public class UEManager {
    public static void onClickEvent(String eventId) {
        MobclickAgent.onEvent(App.getContext(), eventId);
    }
}

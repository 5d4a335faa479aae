package com.jalderix.mobile.data;

import com.jalderix.mobile.data.base.BaseEvent;

/** Asks MainTabActivity to show the tab tabIndex, 0 to 4. */
public class TabSwitchEvent extends BaseEvent {
    public int tabIndex;
}

package com.jalderix.mobile.data;

import com.jalderix.mobile.data.base.BaseEvent;

/** New goods are in OtherConfApp.iotPojo. */
public class IotRefreshEvent extends BaseEvent {
}

package com.jalderix.mobile.data.base;

/** An event published through NotificationCenter. */
public class BaseEvent {
}

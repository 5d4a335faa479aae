/*
 * Stand-in for the com.deyx.framework library, which no registry serves: only the members that
 * this app calls, written from its callers.
 */
package com.deyx.framework.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Delivers a published event to the subscribers of the event's class, on the caller's thread. */
public class NotificationCenter {
    private static final NotificationCenter DEFAULT = new NotificationCenter();
    private final Map<Class<?>, List<Subscriber>> subscribers = new HashMap<Class<?>, List<Subscriber>>();

    public static NotificationCenter defaultCenter() {
        return DEFAULT;
    }

    public synchronized void subscriber(Class<?> eventClass, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(eventClass);
        if (list == null) {
            subscribers.put(eventClass, list = new ArrayList<Subscriber>());
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribe(Class<?> eventClass, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void publish(Object event) {
        List<Subscriber> list;
        synchronized (this) {
            list = subscribers.get(event.getClass());
            if (list == null) {
                return;
            }
            list = new ArrayList<Subscriber>(list);
        }
        for (Subscriber subscriber : list) {
            subscriber.onEvent(event);
        }
    }
}

/*
 * Stand-in for the com.deyx.framework library, which no registry serves: only the members that
 * this app calls, written from its callers.
 */
package com.deyx.framework.notification;

public interface Subscriber<T> {
    void onEvent(T event);
}

/*
 * Stand-in for the com.deyx.framework library, which no registry serves: only the members that
 * this app calls, written from its callers.
 */
package com.deyx.framework.network.http;

/** Result of a request, delivered on the main thread. */
public interface IProviderCallback<T> {
    void onSuccess(T obj);

    void onFailed(int code, String msg, Object obj);

    void onCancel();
}

/*
 * Shows the dial tab and hides or shows its dial pad whenever a DialPadStateEvent is published.
 * The fragment subscribes in onCreate and unsubscribes in onDestroy, and onEvent toggles the pad
 * view found in onCreateView.
 */
package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.call.yikala.R;
import com.deyx.framework.notification.NotificationCenter;
import com.deyx.framework.notification.Subscriber;
import com.jalderix.mobile.base.BaseFragment;
import com.jalderix.mobile.data.DialPadStateEvent;

/** The dial tab: its title bar and the dial pad, shown or hidden by DialPadStateEvent. */
public class DialFragment extends BaseFragment implements Subscriber<DialPadStateEvent> {
    /**
     * Found in onCreateView so that onEvent can toggle it; null until the view is created.
     */
    private View dialPad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.defaultCenter().subscriber(DialPadStateEvent.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dial, container, false);
        setTitle(view, R.string.tab_dial, 0, 0, this);
        dialPad = view.findViewById(R.id.dial_pad);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same event class and subscriber that onCreate registered, pairing the two
        // calls.
        NotificationCenter.defaultCenter().unsubscribe(DialPadStateEvent.class, this);
    }

    @Override
    public void onEvent(DialPadStateEvent event) {
        // True shows the pad; false uses GONE rather than INVISIBLE, so the pad also gives up its
        // space in the layout.
        dialPad.setVisibility(event.dialpadState ? View.VISIBLE : View.GONE);
    }
}

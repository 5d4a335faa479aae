/*
 * A text view that shows a guide tip over a target view and hides itself on a tap. init takes the
 * text and target from a TipInfo and places the tip after layout. onClick hides the tip, records
 * the guide through OtherConfApp and passes the tap on to the info's listener. init must run
 * before any tap, because onClick reads info.
 */
package com.jalderix.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalderix.mobile.app.OtherConfApp;
import com.jalderix.mobile.data.TipInfo;

/**
 * A guide tip shown over its target. A tap hides it and stores the guide as seen.
 */
public class TipView extends TextView implements View.OnClickListener {
    public enum Page {
        RECHARGE_1, ZQ_1, TIP_1
    }

    private TipInfo info;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void init(final TipInfo info) {
        this.info = info;
        setText(info.text);
        setVisibility(VISIBLE);
        // Centred just above the target, once both are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                int[] target = new int[2];
                int[] parent = new int[2];
                info.target.getLocationInWindow(target);
                ((View) getParent()).getLocationInWindow(parent);
                // The target's window position is made relative to the parent, then shifted by
                // half the width difference: a 200 px target and a 120 px tip give a 40 px shift.
                setX(target[0] - parent[0] + (info.target.getWidth() - getWidth()) / 2);
                setY(target[1] - parent[1] - getHeight());
            }
        });
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        OtherConfApp.setGuide(getContext(), -1);
        if (info.onClick != null) {
            info.onClick.onClick(v);
        }
    }
}

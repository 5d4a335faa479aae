package com.jalderix.mobile.data;

import android.view.View;

import com.jalderix.mobile.view.TipView;

/** A guide tip: its text over the target view, and what a tap on it does besides hiding it. */
public class TipInfo {
    public final View target;
    public final TipView.Page page;
    public final String text;
    public final View.OnClickListener onClick;

    public TipInfo(View target, TipView.Page page, String text, View.OnClickListener onClick) {
        this.target = target;
        this.page = page;
        this.text = text;
        this.onClick = onClick;
    }
}

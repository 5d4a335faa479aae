package com.jalderix.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.call.yikala.R;
import com.jalderix.mobile.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens: their title bar, navigation with the slide animation, toasts, analytics
 * page calls and the new version dialog.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public Dialog loadingDialog;

    /** The activity's own title bar, by the rules of BaseFragment.setTitle. */
    protected void setTitle(String title, int imgLeftId, int imgRightId, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        BaseFragment.setTitleIcons(getWindow().getDecorView(), imgLeftId, imgRightId, listener);
    }

    protected void gotoActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
    }

    protected void gotoActivity(Class<?> cls) {
        gotoActivity(new Intent(this, cls));
    }

    /** The title bar's back arrow goes back. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /** Only ids above 10000 produce a toast, as in BaseFragment. */
    public void showToast(int _id) {
        if (_id > 10000) {
            Toast.makeText(this, _id, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers the new version: its tips and an update button that opens downUrl. A forced update
     * (forcedFlag 1) cannot be dismissed.
     */
    protected void showNewVersion(String version, String tips, final String downUrl, int forcedFlag) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.new_version, version))
                .setMessage(tips)
                .setPositiveButton(R.string.update, null)
                .setCancelable(forcedFlag != 1)
                .show();
        // Set after show, so that the button opens the download and leaves the dialog up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
            }
        });
    }
}

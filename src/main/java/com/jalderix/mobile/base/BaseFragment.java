/*
 * Base Fragment that fills a shared title bar, starts activities with a right-to-left slide,
 * reports each page's visibility to MobclickAgent and shows short toasts. Subclasses call setTitle
 * while setting up their layout; setTitleIcons is static so it can be called without a fragment.
 * The fragment is its own click listener, and onClick does nothing until a subclass overrides it.
 */
package com.jalderix.mobile.base;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.call.yikala.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：Fragment的基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener{
    public Dialog loadingDialog;

    /**
     * The layout must contain tv_title, iv_title_left and iv_title_right; strId is a string
     * resource that becomes the title text.
     */
    protected void setTitle(View layout, int strId, int imgLeftId, int imgRightId, View.OnClickListener listener) {
        ((TextView)layout.findViewById(R.id.tv_title)).setText(strId);
        setTitleIcons(layout, imgLeftId, imgRightId, listener);
    }

    /**
     * The icons of the title bar, by the rules of setTitle; BaseActivity's title bar uses them too.
     */
    public static void setTitleIcons(View layout, int imgLeftId, int imgRightId, View.OnClickListener listener) {
        // An id of 0 means no icon: the view is made INVISIBLE, so it still takes its space in the
        // layout, and no listener is set on it.
        if(imgLeftId != 0) {
            ImageView iv_title_left = (ImageView) layout.findViewById(R.id.iv_title_left);
            iv_title_left.setImageResource(imgLeftId);
            iv_title_left.setOnClickListener(listener);
        } else {
            layout.findViewById(R.id.iv_title_left).setVisibility(View.INVISIBLE);
        }
        if(imgRightId != 0){
            ImageView iv_title_right = (ImageView) layout.findViewById(R.id.iv_title_right);
            iv_title_right.setImageResource(imgRightId);
            iv_title_right.setOnClickListener(listener);
        } else {
            layout.findViewById(R.id.iv_title_right).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each gotoActivity overload calls overridePendingTransition right after starting, which is
     * when the slide must be set to apply to that start; getActivity() must be non-null, so the
     * fragment has to be attached.
     */
    protected void gotoActivity(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
    }

    protected void gotoActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
        getActivity().overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
    }

    /**
     * The request-code forms use the fragment's own startActivityForResult, so the result comes
     * back to this fragment's onActivityResult.
     */
    protected void gotoActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
        getActivity().overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
    }

    protected void gotoActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime subclass's simple name, the same one onResume passes to
        // onPageStart, so start and end pair up for each subclass.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
    public void showToast(int _id) {
        // Only ids above 10000 are shown; 0, negatives and small values show nothing, so 0 can be
        // passed for no message.
        if (_id > 10000) {
            Toast.makeText(getActivity(), _id, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg) {
        // Null or empty text is skipped.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

}

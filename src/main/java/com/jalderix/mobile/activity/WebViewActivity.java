/*
 * Opens a web view screen with a back icon and loads the url string extra it was started with.
 */
package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.call.yikala.R;

/** Loads its url extra. */
public class WebViewActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Passing this lets BaseActivity.onClick make the left icon go back.
        setTitle(getString(R.string.web_view), R.drawable.ic_back, 0, this);
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}

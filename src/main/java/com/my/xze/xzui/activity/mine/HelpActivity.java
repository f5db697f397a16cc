/*
 * Shows a help page: the given title over a WebView loading the given URL.
 */
package com.my.xze.xzui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.xzui.BaseActivity;

public class HelpActivity extends BaseActivity {

    /**
     * Entry point for callers: the title and the URL travel as extras that initView reads back.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.help_title_tv)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.help_web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

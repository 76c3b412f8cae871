/*
 * Shows the page named by the more_app_url string resource in a WebView created in code.
 */
package com.alnora.bhgy;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * The "more apps" page, shipped as a local asset.
 */
public class WebMoreApp extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.more_app_url));
    }
}

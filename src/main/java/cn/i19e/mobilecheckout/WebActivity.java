/*
 * Shows one web page under a title, both taken from the starting intent's extras.
 */
package cn.i19e.mobilecheckout;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.i19e.mobilecheckout.framework.ui.BaseActivity;

/** Shows the page of extra "url" under the title of extra "title". */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.web_act);
        setToolBarCenterTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link clicks inside this view rather than handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Hosts an HTML page in a WebView inside the shared title-bar frame. updateView inflates
 * html_five_layout and calls initAppsView, which finds the WebView and creates a WebViewPlugins.
 * Its listener lets the page clear the right buttons, take over the back key or disable it.
 * initHtmlPage then loads the subclass's content. Right-button taps and results from started
 * activities both end in callJsFunction, which runs a named page function with one string
 * argument.
 */
package cn.melnovio.sdk.demo.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.melnovio.sdk.demo.R;

/**
 * 用于加载html页面
 */
public abstract class WebViewAbstractActivity extends
        AbstractAppsLayoutActivity {
    protected WebView webView;
    protected WebViewPlugins htmlPlugins;
    /**
     * True while the page has registered its own back handler; backPressed then delegates to
     * htmlPlugins instead of navigating.
     */
    private boolean isRegister = false;
    private boolean isGoto = false;
    protected boolean isclear = true;
    /**
     * Cleared when the page sends backKeyEnable "false". Nothing in this class sets it true again,
     * so the back key stays ignored for the rest of the activity.
     */
    boolean backKey = true;

    @Override
    public int getAppsLayoutId() {
        return R.layout.html_five_layout;
    }

    @Override
    public int getLeftImageId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 9000 calls the page only for result code 200 and passes "param". Request
            // 1984 calls it for any result code when data is present and passes "chargeNumber".
            case 9000:
                if (resultCode == 200) {
                    String fun = data.getStringExtra("funcName");
                    String param = data.getStringExtra("param");
                    callJsFunction(fun, param);
                }
                break;
            case 1984:
                if (data != null) {
                    String fun = data.getStringExtra("funcName");
                    String param = data.getStringExtra("chargeNumber");
                    callJsFunction(fun, param);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public View.OnClickListener getLeftOnClickListener() {
        // The title bar's left area finishes the activity at once, unlike the back key, which
        // first steps back through the WebView history.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        };
    }

    @Override
    public View.OnClickListener getTitleOnClickListener() {
        return null;
    }

    @Override
    public void initAppsView(View view) {
        initWebView(view);
    }

    private void initWebView(View view) {
        Intent intents = getIntent();
        appid = intents.getStringExtra("appid");
        intents.getStringExtra("datas");
        intents.getStringExtra("key");
        webView = (WebView) view.findViewById(R.id.webRootView);
        htmlPlugins = new WebViewPlugins();
        htmlPlugins.setHeadView(getTitleView());
        htmlPlugins.addHTMLPluginListener(new WebViewPlugins.HTMLPlugin() {
            @Override
            public void cleanButtonStatus() {
                clearAllMenuItem();
            }

            @Override
            public void initButton(final String image, final String func,
                                   final String params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void removeRegisterBack() {
                isRegister = false;
            }

            @Override
            public void addRegisterBack() {
                isRegister = true;
            }

            @Override
            public void isGoto() {
                isGoto = true;
            }

            @Override
            public void setContinueTitle(String title) {
            }

            @Override
            public void backKeyEnable(String value) {
                if ("false".equals(value)) {
                    backKey = false;
                }
            }
        });
        // Runs while super.onCreate is still executing, after webView and htmlPlugins have been
        // set.
        initHtmlPage();

    }

    public abstract void initHtmlPage();



    @Override
    public void onBackPressed() {
        if (backKey) {
            backPressed();
        }
    }

    private void backPressed() {
        if (!isRegister) {
            // With no page handler registered, the WebView steps back in its history if it can;
            // otherwise the activity closes.
            if (this.webView.canGoBack()) {
                this.webView.goBack();

            } else {
                finish();
            }
        } else {
            htmlPlugins.registeBack();
        }
    }

    private void back() {
        finish();
    }

    @Override
    public void onRightMenuItemClick(RightMenuItem menuItem) {
        callJsFunction(menuItem.getMethodName(), menuItem.getParam());
    }

    private void callJsFunction(String fun, String param) {
        // The injected function walks a dotted name from window, so "app.pay.done" calls
        // window.app.pay.done(p). Both values pass through jsString as single-quoted literals, and
        // a null fun or param becomes the text "null".
        webView.loadUrl("javascript:(function(n,p){var o=window,s=n.split('.');"
                + "for(var i=0;i<s.length-1;i++){o=o[s[i]];}o[s[s.length-1]](p);})("
                + jsString(String.valueOf(fun)) + "," + jsString(String.valueOf(param)) + ");");
    }

    private static String jsString(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

}

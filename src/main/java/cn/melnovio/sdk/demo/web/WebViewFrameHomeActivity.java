/*
 * Opens an app's local HTML home page, named by the "homePage" extra, from the app's folder in the
 * apps directory. It also asks the page to refresh its base information each time the screen
 * resumes.
 */
package cn.melnovio.sdk.demo.web;

import android.os.Bundle;

import cn.melnovio.sdk.demo.util.FileSetting;

/**
 * 描述：加载应用本地HTML首页的类。
 */

public class WebViewFrameHomeActivity extends WebViewAbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHtmlPage();
    }

    @Override
    public void initHtmlPage() {
        String homePage = getIntent().getStringExtra("homePage");
        String htmlPath = FileSetting.getInstance().getAppsDir() + "/"
                + appid;
        htmlPath = "file:///" + htmlPath + "/" + homePage;
        WebViewUtils.webViewInit(webView, htmlPlugins, appid, this,
                htmlPath);
    }

    @Override
    protected void onResume() {
        htmlPlugins.callBaseInfoFunction();

        super.onResume();
    }

}

package cn.melnovio.sdk.demo.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a WebView up for an app's local pages: JavaScript on, the bridge added as window.{@value
 * #JS_NAME}, and the page loaded.
 */
public class WebViewUtils {

	/** The name the pages call the bridge by, e.g. EOPPlugins.callBaseInfoFunction(). */
	public static final String JS_NAME = "EOPPlugins";

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public static void webViewInit(WebView webView, WebViewPlugins plugins, String appid,
			AbstractLayoutActivity activity, String url) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		plugins.setWebView(webView);
		plugins.setContent(activity);
		plugins.setAppid(appid);
		webView.setWebViewClient(new WebViewClient());
		webView.removeJavascriptInterface(JS_NAME);
		webView.addJavascriptInterface(plugins, JS_NAME);
		webView.loadUrl(url);
	}
}

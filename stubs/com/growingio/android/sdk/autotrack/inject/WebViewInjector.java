// Stand-in for GrowingIO autotrack WebViewInjector: bytecode-injection tracking hooks called before the real WebView call; no tracker here, so they do nothing.
package com.growingio.android.sdk.autotrack.inject;

import android.webkit.WebView;

public final class WebViewInjector {
    private WebViewInjector() {
    }

    public static void webkitWebViewLoadUrl(WebView webView, String url) {
    }

    public static void webkitWebViewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }

    public static void webkitWebViewPostUrl(WebView webView, String url, byte[] postData) {
    }
}

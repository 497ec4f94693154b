/*
 * Shows the "About us" page in a WebViewActivity reached through ARouter. On creation it renders
 * HTML from the PATH, NAME and DESC intent extras with AboutUsTemplate and loads that string
 * straight into the web view with an empty base URL. Page stats are left enabled.
 */
package cn.nordalix.publicui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.nordalix.publicui.R;
import cn.nordalix.publicui.util.AboutUsTemplate;

import com.growingio.android.sdk.autotrack.inject.WebViewInjector;

import app.base3.WebViewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/publicui/activity/about_us")
public class AboutUsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate, since getWebView needs the base activity set up.
        loadAboutContent();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.menu_about_us);
    }

    private void loadAboutContent() {
        Intent intent = getIntent();
        // With no intent, or an empty rendered result, nothing is loaded.
        if (intent != null) {
            String content = AboutUsTemplate.renderAboutUs(this, intent.getStringExtra("PATH"),
                    intent.getStringExtra("NAME"), intent.getStringExtra("DESC"));
            if (!TextUtils.isEmpty(content)) {
                WebView webView = getWebView();
                // The same arguments are passed to the GrowingIO WebView injector first; the real
                // load into the web view is the next line.
                WebViewInjector.webkitWebViewLoadDataWithBaseURL(webView, "", content,
                        "text/html", "utf-8", "");
                webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
            }
        }
    }
}

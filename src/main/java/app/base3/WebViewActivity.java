/*
 * Title activity that shows a WebView. onCreate puts the webview layout into the content
 * container, sets the title from getTitleText, finds the WebView and progress bar, then loads
 * getUrl or, when that is empty, getHtmlData. onBeforeLoad runs before the views are found and
 * onAfterLoad runs after, so only onAfterLoad can use getWebView or call setProgressEnabled in
 * time for loading.
 */
package app.base3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.WebViewInjector;

public abstract class WebViewActivity extends TitleActivity {
    /**
     * Read only in loadContent, so a change made after onCreate does not affect the load already
     * started.
     */
    private boolean showProgress = true;
    private WebView webView;
    private ProgressBar progressBar;

    public void onBeforeLoad() {}

    public void onAfterLoad() {}

    /**
     * 返回页面标题文本
     */
    protected abstract String getTitleText();

    /**
     * 当页面需要展示html数据时，返回非空
     */
    protected String getHtmlData() {
        return "";
    }

    /**
     * 当页面需要加载一个url时，返回非空
     */
    protected String getUrl() {
        return "";
    }

    /**
     * With progress on, the bar shows at once and a chrome client hides it at 100; with progress
     * off, no chrome client is set here.
     */
    protected void loadContent() {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // Below 100 the bar is shown again only if it was gone, as when a new page
                        // starts loading after an earlier one reached 100.
                        int other = View.GONE;
                        int progressVisibility = progressBar.getVisibility();
                        if (other == progressVisibility) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
        // A non-empty URL wins, and each load is reported to WebViewInjector first. When both are
        // empty, an empty HTML string is loaded.
        if (!TextUtils.isEmpty(getUrl())) {
            String url = getUrl();
            WebViewInjector.webkitWebViewLoadUrl(webView, url);
            webView.loadUrl(url);
        } else {
            String htmlData = getHtmlData();
            WebViewInjector.webkitWebViewLoadDataWithBaseURL(webView, "", htmlData, "text/html", "utf-8", "");
            webView.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", "");
        }
    }

    private void initWebViews() {
        webView = findViewById(R.id.wv_content);

        progressBar = findViewById(R.id.pb_webview_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        onBeforeLoad();

        setTitleText(getTitleText());

        initWebViews();
        onAfterLoad();
        loadContent();
    }

    public WebView getWebView() {
        return webView;
    }

    public void setProgressEnabled(boolean showProgress) {
        this.showProgress = showProgress;
    }
}

/*
 * Shows a guide page bundled in the app's assets inside a WebView, with a progress bar that stays
 * visible until loading reaches 100 percent. onCreateView inflates the layout and calls
 * initWebView, which wires link handling, progress and back-key listeners before the first load.
 * onDestroy tears the WebView down.
 */
package cn.nordalix.building.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.nordalix.building.R;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.WebViewInjector;

public class GuideBookFragment extends BaseFragment {

    public static final String TAG = "GuideBookFragment";
    private View rootView;
    private WebView webView;
    private ProgressBar progressBar;

    public GuideBookFragment() {
    }

    private void initWebView() {
        webView = rootView.findViewById(R.id.wv_content);
        progressBar = rootView.findViewById(R.id.pb_webview_loading);
        progressBar.setVisibility(View.VISIBLE);
        // Returning true for every URL keeps the WebView from navigating on its own. File URLs are
        // reported to the GrowingIO injector and then loaded here, while a URL with any other
        // scheme is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("file")) {
                    WebViewInjector.webkitWebViewLoadUrl(webView, url);
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again when a later navigation reports lower
                // progress, such as after following a link.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Scripts, DOM storage and file-URL access are enabled for the asset page and for any file
        // pages it links to.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, and only while there is history, stepping
                // back one page. Key-up and an empty history return false, so the host handles
                // Back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // As with link clicks, the start page is reported to the injector before it is loaded.
        WebViewInjector.webkitWebViewLoadUrl(webView, "file:///android_asset/guidebook/buildingqm/content/index.html");
        webView.loadUrl("file:///android_asset/guidebook/buildingqm/content/index.html");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on each call, and initWebView rebinds the fields to it.
        rootView = inflater.inflate(R.layout.activity_webview, container, false);
        initWebView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and both happen only when the view exists.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}

/*
 * Shows a report passed in as an HTML string in a WebView with zoom and wide-viewport settings,
 * and adds a print menu action that hands the WebView to PrintUtils under a job name. start passes
 * both strings as extras, and readIntentData copies them into the fields that getHtmlData and the
 * print action read.
 */
package cn.nordalix.house.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;

import app.base3.WebViewActivity;

import cn.nordalix.house.R;

import cn.nordalix.util.print.PrintUtils;

public class ReportPreviewActivity extends WebViewActivity {
    /**
     * These defaults last only when there is no intent; when the intent lacks an extra,
     * getStringExtra returns null and that replaces the default.
     */
    private String printJobName = "YFReport";
    private String pageData = "";

    public static void start(Context context, String printJobName, String pageData) {
        Intent intent = new Intent(context, ReportPreviewActivity.class);
        intent.putExtra("KEY_PRINT_JOB_NAME", printJobName);
        intent.putExtra("KEY_PAGE_DATA", pageData);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.building_report);
    }

    @Override
    protected String getHtmlData() {
        return pageData;
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before loadContent because getHtmlData returns whatever pageData holds
        // when it is called.
        readIntentData();
        loadContent();
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode lays the page out at its own width and scales it to fit
        // the screen. Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.house_menu_report_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_print) {
            // Prints what the WebView currently shows, under the job name from the intent.
            PrintUtils.print(context, printJobName, getWebView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void readIntentData() {
        if (getIntent() != null) {
            printJobName = getIntent().getStringExtra("KEY_PRINT_JOB_NAME");
            pageData = getIntent().getStringExtra("KEY_PAGE_DATA");
        }
    }
}

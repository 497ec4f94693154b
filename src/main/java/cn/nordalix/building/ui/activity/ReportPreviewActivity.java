/*
 * Shows report content passed in the launch intent in the base web view activity, and lets the
 * user print it. launch puts a print job name and the page content into the intent,
 * loadIntentExtras reads them back, and getPageData hands the content to the base class. The print
 * menu item passes the job name and the web view to PrintUtils.
 */
package cn.nordalix.building.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;

import cn.nordalix.building.R;
import cn.nordalix.util.print.PrintUtils;
import cn.nordalix.widget.base.BaseWebViewActivity;

public class ReportPreviewActivity extends BaseWebViewActivity {
    /**
     * These defaults are replaced in loadIntentExtras. getStringExtra returns null for an absent
     * extra, so both fields can become null if the activity is started without launch.
     */
    private String printJobName = "YFReport";
    private String pageData = "";

    @Override
    protected String getPageData() {
        return pageData;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.building_menu_report_print, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_print) {
            PrintUtils.print(ReportPreviewActivity.this, printJobName, getWebView());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before loadPage, so pageData is set before the page loads.
        loadIntentExtras();
        loadPage();
        // Enables pinch zoom without on-screen zoom buttons. The wide viewport and overview mode
        // open the page fitted to the screen width.
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected boolean isDataSyncEnabled() {
        return false;
    }

    @Override
    protected String getReportTitle() {
        return getString(R.string.building_report);
    }

    private void loadIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        printJobName = getIntent().getStringExtra("KEY_PRINT_JOB_NAME");
        pageData = getIntent().getStringExtra("KEY_PAGE_DATA");
    }

    public static void launch(Context context, String printJobName, String pageData) {
        Intent intent = new Intent(context, ReportPreviewActivity.class);
        intent.putExtra("KEY_PRINT_JOB_NAME", printJobName);
        intent.putExtra("KEY_PAGE_DATA", pageData);
        context.startActivity(intent);
    }
}

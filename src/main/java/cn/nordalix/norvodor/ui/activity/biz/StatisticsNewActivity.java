/*
 * Hosts the statistics web page in a CommonWebViewFragment under a toolbar with a close button, a
 * refresh button and a title that follows the page. onCreate clears the base title, builds the
 * page URL from the intent extras, then builds the toolbar and adds the fragment, which needs that
 * URL. The fragment calls back into this activity for the group, team and project ids and for
 * title changes. It also calls back to show or hide the link to the old statistics screen.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.base2.DefaultValues;
import app.base3.TitleActivity;
import app.name.CombineNameHelper;
import app.name.UserSession;
import keyboard.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.nordalix.norvodor.R;
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment;
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

/**
 * 统计
 */
public class StatisticsNewActivity extends TitleActivity implements CommonWebViewFragment.StatisticsFragmentCallback,
        BaseJsBridgeWebViewFragment.OnTitleChangeListener {

    private TextView titleView;
    private TextView tvOldStatistics;

    private long groupId;
    private long teamId;
    private long projectId;

    private CommonWebViewFragment webFragment;
    private StringBuilder urlBuilder = new StringBuilder();

    /**
     * Appends to the urlBuilder field rather than to a fresh builder, so it runs once per
     * activity, in onCreate, before the fragment reads the result.
     */
    private void buildUrl() {
        Long invalidLong = DefaultValues.LONG_INVALID_NUMBER;
        groupId = getIntent().getLongExtra("GROUP_ID", invalidLong);
        teamId = getIntent().getLongExtra("TEAM_ID", invalidLong);
        projectId = getIntent().getLongExtra("PROJECT_ID", invalidLong);

        urlBuilder.append(CombineNameHelper.INSTANCE.getEnterpriseName());
        // invalidLong is unboxed here, so this is a numeric comparison. A PROJECT_ID extra selects
        // the project page; with that extra missing, projectId equals invalidLong and the group
        // page is used.
        if (projectId != invalidLong) {
            urlBuilder.append(String.format("/public/app3/key_procedure/proj/stat.html?token=%1$s", UserSession.getInstance().getToken()));
        } else {
            urlBuilder.append(String.format("/public/app3/key_procedure/group/stat.html?token=%1$s", UserSession.getInstance().getToken()));
        }
        // Appended as-is after the formatting above, so the URL handed to the fragment still holds
        // this placeholder text.
        urlBuilder.append("%1$s");
        urlBuilder.append("&no_back_button=1");
        urlBuilder.append("&no_top_bar=1");
        // The no_back_button and no_top_bar parameters come before the "#/" fragment, so they stay
        // part of the query string.
        urlBuilder.append("#/");
    }

    private void initToolbar2() {
        // Looked up before the fragment is added, since onStatisticsClosed and onStatisticsRefresh
        // change its visibility.
        tvOldStatistics = findViewById(R.id.tv_old_statistics);
        tvOldStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                finish();
            }
        });

        webFragment = CommonWebViewFragment.Companion.create(urlBuilder.toString());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment, CommonWebViewFragment.Companion.getTag()).commit();

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_toolbar_close_white);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getToolbar().addView(imageView, layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Hides the soft keyboard before closing the screen.
                KeyboardUtils.hideSoftInput(activity, getRootLayout());
                finish();
            }
        });

        ImageView refreshView = new ImageView(this);
        refreshView.setImageResource(R.drawable.ic_toolbar_refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Reloads the current page in the fragment's web view without rebuilding the URL.
                webFragment.getWebView().reload();
            }
        });
        // Gravity.RIGHT puts the refresh icon at the right edge, 16 gap from it, while the close
        // icon and the title keep the default placement.
        Toolbar.LayoutParams layoutParams1 = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        layoutParams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.base_common_gap_16);
        getToolbar().addView(refreshView, layoutParams1);

        // Added after the close icon with an 8 gap on its left, kept to a single line and cut with
        // an ellipsis at the end; onTitleChanged writes the page's title into it.
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.base_text_size_20));
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        Toolbar.LayoutParams layoutParams2 = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = getResources().getDimensionPixelSize(R.dimen.base_common_gap_8);
        getToolbar().addView(titleView, layoutParams2);
    }

    public static void start(Context context, long groupId, long teamId, long projectId) {
        Intent intent = new Intent(context, StatisticsNewActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("TEAM_ID", teamId);
        intent.putExtra("PROJECT_ID", projectId);
        context.startActivity(intent);
    }

    @Override
    public void onShareRequested() {

    }

    @Override
    public void onStatisticsClosed() {
        // Shows the link to the old screen when the fragment reports the statistics closed;
        // onStatisticsRefresh hides it again.
        tvOldStatistics.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatisticsRefresh() {
        tvOldStatistics.setVisibility(View.GONE);
    }

    @Override
    public void onSettingsOpened() {

    }

    /**
     * Each of these returns the value read in buildUrl, which is DefaultValues.LONG_INVALID_NUMBER if
     * that extra is missing.
     */
    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public long getTeamId() {
        return teamId;
    }

    @Override
    public long getProjectId() {
        return projectId;
    }

    @Override
    public void onTitleChanged(String title) {
        titleView.setText(title);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_statistics_new);

        // Blanks the base title, since titleView shows the page's title instead.
        setTitleText("");
        buildUrl();
        initToolbar2();
    }
}

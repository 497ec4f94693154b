/*
 * Terms-of-service screen reached through ARouter. It gives WebViewActivity a title and a URL
 * taken from string resources and keeps page stats enabled.
 */
package cn.nordalix.publicui.ui.activity;

import cn.nordalix.publicui.R;

import app.base3.WebViewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/publicui/activity/team_of_service")
public class TermOfServiceActivity extends WebViewActivity {

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.term_of_service);
    }

    @Override
    protected String getUrl() {
        return getResources().getString(R.string.team_or_service_url);
    }
}

/*
 * Privacy policy screen reached through ARouter. It supplies a title and a URL, both from string
 * resources, to WebViewActivity and keeps page stats enabled.
 */
package cn.nordalix.publicui.ui.activity;

import cn.nordalix.publicui.R;

import app.base3.WebViewActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/publicui/activity/privacy_policy")
public class PrivacyPolicyActivity extends WebViewActivity {

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.privacy_policy);
    }

    @Override
    protected String getUrl() {
        return getResources().getString(R.string.privacy_policy_url);
    }
}

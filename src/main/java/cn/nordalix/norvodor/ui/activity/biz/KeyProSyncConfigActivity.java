/*
 * A settings screen, reachable by its router path, with one switch that controls whether auto sync
 * runs after a task status changes. The switch starts from AutoSyncSettings.instance, and each
 * toggle is written straight back to it.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import app.setting2.AutoSyncSettings;

import cn.nordalix.norvodor.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.base3.TitleActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/key_procedure/activity/auto_sync_config")
public final class KeyProSyncConfigActivity extends TitleActivity {

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_sync_auto_config);
        initView();
    }

    private void initView() {
        setTitleRes(R.string.module_name_key_procedure);
        SwitchCompat switchIsAutoSync = findViewById(R.id.switch_is_auto_sync);
        // The initial state is set before the listener is attached, so setting it does not trigger
        // a write.
        switchIsAutoSync.setChecked(AutoSyncSettings.instance.isAutoSyncAfterTaskStatusChanged());
        switchIsAutoSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ViewClickInjector.compoundButtonOnChecked(null, buttonView, isChecked);
            // Each toggle is saved immediately, and there is no separate save step.
            AutoSyncSettings.instance.setAutoSyncAfterTaskStatusChanged(isChecked);
        });
    }
}

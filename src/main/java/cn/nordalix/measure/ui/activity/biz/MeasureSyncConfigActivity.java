/*
 * Lets the user turn automatic sync on or off with a single switch, whose state is read from
 * SyncSettings and written straight back to it.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.base3.TitleActivity;

import cn.nordalix.measure.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import house.sync.SyncSettings;

import app.measure.binding.MeasureSyncAutoConfigBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/measure/activity/auto_sync_config")
public final class MeasureSyncConfigActivity
    extends TitleActivity
{
    /**
     * Unlike MainTabActivity, this screen returns false for this hook.
     */
    @Override protected boolean isPageStatsDisabled() {
        return false;
    }
    
    private MeasureSyncAutoConfigBinding binding;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view binding is inflated from the activity's layout inflater, and its root becomes
        // the content view.
        this.binding = MeasureSyncAutoConfigBinding .inflate(getLayoutInflater());
        setContentView(binding == null ? null : binding.getRoot());
        initViews();

    }
    
    private final void initViews() {
    
        setTitleRes(R.string.module_name_measure);
        // The binding and the switch are null-checked at each step; the switch gets the stored
        // setting before its listener is attached, so that first setChecked does not write
        // anything back.
        SwitchCompat switchIsAutoSync = null;
        if (this.binding != null)
            switchIsAutoSync = this.binding.switchIsAutoSync;
        if (!(switchIsAutoSync == null))
            switchIsAutoSync.setChecked(SyncSettings.INSTANCE.isAutoSyncEnabled());
        if (this.binding != null)
        {
            CompoundButton compoundButton = this.binding.switchIsAutoSync;
            if (!(compoundButton == null))
                compoundButton.setOnCheckedChangeListener((btnView, isChecked) -> onAutoSyncChecked(btnView, isChecked));
        }
    
    }
    
    /**
     * Each toggle is reported to the click injector and then saved through SyncSettings at once.
     */
    private static final void onAutoSyncChecked(CompoundButton compoundButton,  boolean isChecked) {
        ViewClickInjector.compoundButtonOnChecked(null, compoundButton, isChecked);
        SyncSettings.INSTANCE.setAutoSyncEnabled(isChecked);
    }


}

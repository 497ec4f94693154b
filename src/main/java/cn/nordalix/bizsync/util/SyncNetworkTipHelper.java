/*
 * Shows a one-time long toast warning that automatic sync is running over mobile data. The toast
 * appears only when the device is on a mobile network and the stored first-auto-sync-by-mobile
 * flag is still set. Showing it clears that flag, so later calls stay silent.
 */
package cn.nordalix.bizsync.util;

import android.content.Context;
import android.widget.Toast;

import app.setting.SettingManager;
import cn.nordalix.bizsync.R;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;

public final class SyncNetworkTipHelper {

    public static final SyncNetworkTipHelper INSTANCE = new SyncNetworkTipHelper();

    private SyncNetworkTipHelper() {
    }

    public final void showSyncMobileNetworkTip(Context context) {
        // A null context returns at once and leaves the flag untouched, so the tip can still
        // appear on a later call.
        if (context == null) {
            return;
        }
        boolean isMobileNetwork = NetworkUtil.isMobileNetwork(context);
        boolean isFirstAutoSyncByMobileNetwork = SettingManager.getInstance().isFirstAutoSyncByMobileNetwork();

        if (isMobileNetwork && isFirstAutoSyncByMobileNetwork) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.sync_mobile_network_tip), Toast.LENGTH_LONG);
            // The flag is cleared only after the toast is shown, which keeps the tip from
            // repeating on every sync.
            SettingManager.getInstance().setFirstAutoSyncByMobileNetwork(false);
        }
    }

}

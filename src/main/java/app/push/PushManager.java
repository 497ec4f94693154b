/*
 * Wraps one push service behind a lazily created singleton and registers the device with vendor
 * push channels once the privacy policy is agreed. init must run before the first getInstance,
 * because getInstance builds the push service from the settings init stores; startLaunchActivity
 * also needs the launch activity name that init stores. Every instance method delegates to that
 * shared static push service, which is created once and reused for every later context.
 */
package app.push;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.nordalix.bizbase.R;
import cn.nordalix.bizbase.util.PrivacyPolicyUtil;

import com.huawei.hms.push.HmsMessaging;

import plugin.core.BaseRequest;
import plugin.core.ConditionChecker;
import plugin.core.PushClient;
import plugin.core.RequestInterceptor;

import app.push2.UmengPushManager;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import logging.Logger;

public class PushManager implements PushClient {
    /**
     * Guards the one-time creation in getInstance; because instance is volatile, a thread that
     * sees it non-null also sees the push service assigned before it.
     */
    private static Object lock = new Object();
    private static volatile PushManager instance = null;


    private static UmengPushManager.PushConfig settings;
    private static String launchActivityName;
    private static BaseRequest pushService;

    private PushManager() {
    }

    private Intent buildLaunchIntent() {
        ComponentName componentName = new ComponentName(
                pushService.getContext().getPackageName(), launchActivityName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        // Together with the launcher action and category, these flags bring the app's existing
        // task to the front or start a new one, which is required when starting from a context
        // that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the first call's context, and the settings present at that moment, are
                    // used; later calls ignore their context argument.
                    pushService = new UmengPushManager(context, settings);
                    instance = new PushManager();
                }
            }
        }

        return instance;
    }

    public static void init(Context context, UmengPushManager.PushConfig settings, String launchActivityName) {
        PushManager.settings = settings;
        PushManager.launchActivityName = launchActivityName;
        registerVendorPush(context);
    }

    public static void registerVendorPush(Context context) {
        boolean isAgreed = PrivacyPolicyUtil.INSTANCE.isPolicyAgreed();
        // Auto-init follows the agreement flag on each call, so it is switched off again when
        // agreement is missing.
        HmsMessaging.getInstance(context).setAutoInitEnabled(isAgreed);
        // Vendor registration is skipped entirely until the privacy policy is agreed; calling this
        // again after agreement registers the channels.
        if (!isAgreed) {
            return;
        }
        MiPushRegistar.register(context, context.getString(R.string.xiao_mi_app_id), context.getString(R.string.xiao_mi_app_key));
        HuaWeiRegister.register(context);
        VivoRegister.register(context);
        OppoRegister.register(context, context.getString(R.string.oppo_app_key), context.getString(R.string.oppo_app_secret));

    }


    public void cancelNotifications() {
        NotificationManager noticationManager = (NotificationManager) pushService.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Does nothing if the system notification service is unavailable.
        if (noticationManager != null) {
            noticationManager.cancelAll();
        }
    }

    public void bindAlias(String lastUid, String currentUid) {
        Logger.log("开启推送");
        pushService.setKeyValue(lastUid, currentUid);

    }

    public ConditionChecker getMessageRouter() {
        return pushService.getFilter();
    }

    public void setMessageRouter(ConditionChecker callback) {
        pushService.setFilter(callback);
    }

    public void setMessageListener(RequestInterceptor callback) {
        pushService.setInterceptor(callback);
    }

    public void registerPush() {
        Logger.log("注册推送");
        pushService.onPrepare();
    }

    public void resumePush() {
        // Like vendor registration, resuming is refused until the privacy policy is agreed.
        boolean isAgreed = PrivacyPolicyUtil.INSTANCE.isPolicyAgreed();
        if (!isAgreed) {
            return;
        }
        pushService.onRelease();
    }

    public void startLaunchActivity() {
        Intent intent = buildLaunchIntent();
        pushService.getContext().startActivity(intent);
    }

    public void unbindDevice() {
        Logger.log("关闭推送并解绑设备和uid的推送关系");
        pushService.restart();

    }


}

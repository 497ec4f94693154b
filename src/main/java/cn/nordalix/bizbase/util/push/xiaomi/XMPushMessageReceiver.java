/*
 * Handles MiPush SDK callbacks for the app: a tapped notification is offered to PushManager's
 * message router and otherwise opens the launch activity, while command results record the
 * registration id and bound account and, after a successful register, call
 * PushManager.registerPush. The pass-through, arrival and register-result callbacks are left
 * empty, so registration is acted on only through onCommandResult.
 */
package cn.nordalix.bizbase.util.push.xiaomi;

import android.content.Context;

import app.push.PushManager;
import logging.Logger;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMessageReceiver extends PushMessageReceiver {

    /**
     * Set from the first command argument when a register command reports result code 0; in this
     * class it is read only for the log line.
     */
    private String mRegId;

    private String mAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.log("自定义通知消息-clicked");
        PushManager pushManager = PushManager.getInstance(context);
        boolean isCustomHandle = false;
        // Both the router and the message extras must be present; if either is null the tap falls
        // through to the launch activity.
        if (pushManager.getMessageRouter() != null && message.getExtra() != null) {
            isCustomHandle = pushManager.getMessageRouter().check(context, message.getExtra());
        }
        // A true result from the router's check means it took over the tap, so the default launch
        // is skipped.
        if (!isCustomHandle) {
            pushManager.startLaunchActivity();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when the argument list is null or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Commands other than register, set-account and unset-account fall to the default branch
        // and are ignored.
        switch (command) {
            case "register":
                // Result code 0 is treated as success for every command handled in this switch;
                // any other code only logs, with the server's reason for the account commands.
                if (message.getResultCode() == 0) {
                    mRegId = cmdArg1;
                    Logger.log("小米推送-注册-成功 regId : " + mRegId);
                    PushManager.getInstance(context).registerPush();
                } else {
                    Logger.log("小米推送-注册-失败");
                }
                break;
            case "set-account":
                if (message.getResultCode() == 0) {
                    mAccount = cmdArg1;
                    Logger.log("小米推送-绑定用户-成功 :" + mAccount);
                } else {
                    Logger.log("小米推送-绑定用户-失败 :" + message.getReason());
                }
                break;
            case "unset-account":
                if (message.getResultCode() == 0) {
                    mAccount = cmdArg1;
                    Logger.log("unset_account_success :" + mAccount);
                } else {
                    Logger.log("unset_account_fail :" + message.getReason());
                }
                break;
            default:
                break;
        }
    }

}

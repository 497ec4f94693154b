/*
 * Connects the Umeng push SDK to the BaseRequest hooks; every overridden hook fetches the
 * PushAgent instance for the base context and acts on it, so the shared state is that agent plus
 * the config field. onPrepare sets the resource package from PushConfig and registers the device,
 * logging the token or the error. start turns push off, setKeyValue turns it on after passing key
 * and value to the base implementation, and stop removes the alias. setFilter and setInterceptor
 * install SDK handlers that forward each message's extra map.
 */
package app.push2;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;

import logging.Logger;
import plugin.core.BaseRequest;
import plugin.core.ConditionChecker;
import plugin.core.RequestInterceptor;

public class UmengPushManager extends BaseRequest
{
    /**
     * Supplies the package name handed to setResourcePackageName in onPrepare; nothing else reads
     * it.
     */
    private PushConfig config;

    public UmengPushManager(Context context, PushConfig config)
    {
        super(context);
        this.config = config;
    }

    /**
     * 关闭推送
     */
    @Override
    public void start()
    {
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        // Push checking is switched off before disabling here, and setKeyValue switches it back on
        // before enabling.
        pushAgent.setPushCheck(false);
        pushAgent.disable(new UPushSettingCallback()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onFailure(String errCode, String errDesc)
            {
            }
        });
    }

    /**
     * 删除别名
     */
    @Override
    public void stop()
    {
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        // Alias and alias type come from getValue() and getName(). The result callback ignores
        // its outcome.
        pushAgent.deleteAlias(getValue(), getName(), new UTrack.ICallBack()
        {
            @Override
            public void onMessage(boolean isSuccess, String message)
            {
            }
        });
    }

    /**
     * 开启推送
     */
    @Override
    public void setKeyValue(String key, String value)
    {
        super.setKeyValue(key, value);
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.setPushCheck(true);
        pushAgent.enable(new UPushSettingCallback()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onFailure(String errCode, String errDesc)
            {
            }
        });
    }

    @Override
    public void setFilter(ConditionChecker filter)
    {
        super.setFilter(filter);
        // Each call installs a new handler on the PushAgent, replacing the one from any earlier
        // call; the handler reads the filter argument captured here, so passing null stops
        // forwarding while the SDK still holds a handler.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler()
        {
            @Override
            public void dealWithCustomAction(Context context, UMessage umsg)
            {
                // Messages without an extra map are skipped, so check never receives null extras.
                if (filter != null && umsg.extra != null)
                {
                    filter.check(context, umsg.extra);
                }
            }
        };
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    @Override
    public void setInterceptor(RequestInterceptor interceptor)
    {
        super.setInterceptor(interceptor);
        UmengMessageHandler messageHandler = new UmengMessageHandler()
        {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage message)
            {
                // The library's default notification handling runs first; the interceptor only
                // sees the extras afterwards and cannot prevent that handling.
                super.dealWithNotificationMessage(context, message);
                if (interceptor != null && message.extra != null)
                {
                    interceptor.intercept(context, message.extra);
                }
            }
        };
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.setMessageHandler(messageHandler);
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();

        PushAgent pushAgent = PushAgent.getInstance(getContext());
        // A PushConfig built from a class with no package supplies an empty string here.
        pushAgent.setResourcePackageName(PushConfig.getPackageName(config));
        pushAgent.setPushCheck(false);
        // The registration outcome is only logged; the device token is not kept.
        pushAgent.register(new UPushRegisterCallback()
        {
            @Override
            public void onSuccess(final String deviceToken)
            {
                Logger.log("友盟推送-注册成功: deviceToken = " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc)
            {
                Logger.error("友盟推送-注册失败: " + errCode + " " + errDesc);
            }
        });
    }

    @Override
    public void onRelease()
    {
        PushAgent pushAgent = PushAgent.getInstance(getContext());
        pushAgent.onAppStart();
    }

    /**
     * Carries the package name of a given class to onPrepare.
     */
    public static class PushConfig
    {
        private String packageName = "";

        public PushConfig(Class clz)
        {
            // Class.getPackage can return null, for example for a class in the unnamed package,
            // and packageName then stays empty; for a class a.b.Main it becomes a.b. A null class
            // throws NullPointerException.
            if (clz.getPackage() != null)
            {
                packageName = clz.getPackage().getName();
            }
        }

        /**
         * Reads packageName from config; a null config throws NullPointerException.
         */
        static String getPackageName(PushConfig config)
        {
            return config.packageName;
        }
    }
}

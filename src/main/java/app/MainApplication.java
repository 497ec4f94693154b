/*
 * Sets up the application on top of ContextGuard. ensureContext swaps in the context returned by
 * LocaleUtils.applyLocale before handing it to the superclass and installing MultiDex.
 * verifyContext then starts the user database, the default server host, the locale and push
 * handling.
 */
package app;

import android.app.Application;
import android.content.Context;

import cn.nordalix.bizbase.util.LocaleUtils;
import cn.nordalix.combine.biz.util.NoticePushHandler;
import cn.nordalix.combineapp.R;
import cn.nordalix.login.ui.activity.LoginActivity;

import app.context.ContextGuard;
import app.db.UserDatabase;
import app.name.UserSession;
import app.push.PushManager;
import app.push2.UmengPushManager;
import plugin.core.ConditionChecker;

import java.util.Map;

public class MainApplication extends ContextGuard {

    @Override
    public void verifyContext(Context base) {
        super.verifyContext(base);
        UserDatabase.initialize(base);
        UserSession.setDefaultHost("https://server.example");
        LocaleUtils.INSTANCE.applyLocale(base);
        initPush(base);
    }

    @Override
    public void ensureContext(Context base) {
        // The context returned by applyLocale replaces the incoming one, so the superclass and
        // MultiDex both receive the locale-adjusted context.
        base = LocaleUtils.INSTANCE.applyLocale(base);
        super.ensureContext(base);
        androidx.multidex.MultiDex.install(base);
    }

    private void initPush(Context base) {
        // The cast requires base to be an Application instance, or a ClassCastException is thrown.
        // PushManager must be initialized here before getInstance is used to register and to set
        // the router.
        PushManager.init((Application) base, new UmengPushManager.PushConfig(R.class), LoginActivity.class.getName());
        PushManager.getInstance(base).registerPush();
        PushManager.getInstance(base).setMessageRouter(new ConditionChecker() {
            @Override
            public boolean check(Context context, Map<String, String> extra) {
                // Incoming push extras are routed to NoticePushHandler, and its boolean result is
                // returned unchanged as the router's check result.
                return NoticePushHandler.INSTANCE.handleNoticeExtra(context, extra);
            }
        });
    }

}

/*
 * Serves as the abstract Android Application base for the app. It caches the application context
 * in a static field and sets up routing, logging, preferences, pinyin, sync, analytics and
 * lifecycle tracking in onCreate. It also holds a Wi-Fi multicast lock for the process. Subclasses
 * supply initialize(), which runs before that library setup, and may call registerModule to add
 * module classes. Each registered class is instantiated afresh twice: once in attachBaseContext
 * for ensureContext, and once at the end of onCreate for verifyContext.
 */
package app.base2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;

import cn.nordalix.bizbase.service.InitializeService;
import cn.nordalix.bizbase.util.LocaleUtils;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.bizbase.util.StatisticsTracker;
import cn.nordalix.bizbase.util.UmengAnalytics;

import com.facebook.stetho.Stetho;

import app.context.ContextGuard;
import nl.bravobit.ffmpeg.FFmpeg;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import app.lifecycle.AppLifecycleTracker;
import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;
import cn.nordalix.bizsync.base.SyncServiceInit;
import com.github.promeg.pinyinhelper.Pinyin;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseApplication extends Application  {
    protected static Context appContext;
    private WifiManager.MulticastLock multicastLock;
    // Classes of registered modules; a fresh instance is created for each lifecycle callback
    private List moduleClasses = new ArrayList();


    /**
     * Reference counting is on, so each acquire needs a matching release; this method acquires
     * once, and onTerminate releases once if the lock is still held. Any exception is logged and
     * startup continues without the lock.
     */
    private void acquireMulticastLock() {
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                multicastLock = wifiManager.createMulticastLock("smart_inspector_multicast_lock");
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();
                Logger.log("MulticastLock acquired");
            }
        } catch (Exception e) {
            Logger.error("Failed to acquire MulticastLock", e);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; a null ApplicationInfo yields false.
     */
    public static boolean isDebuggable(Context context) {
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Runs from attachBaseContext, so it only sees classes registered before that point, for
     * example from a subclass constructor; classes added in initialize() are reached only by
     * initModules. Each class needs an accessible no-argument constructor. Instantiation failures
     * are printed and the loop moves on, while a class that is not a ContextGuard throws
     * ClassCastException out of the callback.
     */
    private void attachModules() {
        Iterator iterator = this.moduleClasses.iterator();

        while(iterator.hasNext()) {
            Class moduleClass = (Class)iterator.next();

            try {
                ContextGuard container = (ContextGuard)moduleClass.newInstance();
                container.ensureContext(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }



    private void initModules() {
        Iterator iterator = this.moduleClasses.iterator();

        while(iterator.hasNext()) {
            Class moduleClass = (Class)iterator.next();

            try {
                ContextGuard container = (ContextGuard)moduleClass.newInstance();
                container.verifyContext(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }


    public static Context getAppContext() {
        return appContext;
    }

    public static Context getProtectedContext(){
        return LocaleUtils.INSTANCE.applyLocale(appContext);
    }

    protected abstract void initialize();

    private void checkFfmpegSupport(Context context) {
        if(!FFmpeg.getInstance(context).isSupported()) {
            Logger.log("ffmpeg not supported!");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        this.attachModules();
    }

    protected void registerModule(ContextGuard module) {
        this.moduleClasses.add(module.getClass());
    }

    /**
     * appContext is set before initialize() so subclass code can already use getAppContext, and
     * initModules runs last, after every library above is set up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        this.initialize();
        boolean isDebugMode = isDebuggable(this);
        if (isDebugMode) {
            ARouter.openLog();
            ARouter.openDebug();
            Stetho.initializeWithDefaults(this);
        }
        ARouter.init(this);
        Logger.setDebug(isDebugMode);
        PreferenceStore.initialize(this);
        acquireMulticastLock();
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        SyncServiceInit.init();
        InitializeService.start(this);
        StatisticsTracker.INSTANCE.init(this, isDebugMode);
        this.checkFfmpegSupport(appContext);
        UmengAnalytics.INSTANCE.initUmeng(this);
        AppLifecycleTracker.getInstance().init(this);
        this.initModules();
    }

    @Override
    public void onTerminate() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        super.onTerminate();
    }
}

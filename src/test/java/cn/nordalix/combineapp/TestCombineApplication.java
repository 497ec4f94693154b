package cn.nordalix.combineapp;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.util.ReflectionHelpers;

import cn.nordalix.bizbase.util.RxBus;
import io.reactivex.subjects.PublishSubject;

/**
 * Robolectric starts this instead of CombineApplication (its naming rule for test applications):
 * the same app, with the host's key store stand-in in place before the app's start uses it.
 */
public class TestCombineApplication extends CombineApplication {
    static {
        HostKeyStore.install();
    }

    /**
     * Each test starts as a fresh install in a fresh process: no preferences, and no router state
     * (ARouter keeps the first Application and its providers in statics) and no event-bus
     * subscriber (an earlier test's screens are never destroyed) from an earlier test.
     */
    @Override
    protected void attachBaseContext(Context base) {
        ShadowMMKV.reset();
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.callStaticMethod(getClass().getClassLoader(), "com.alibaba.android.arouter.core.Warehouse", "clear");
        ReflectionHelpers.setField(RxBus.getInstance(), "subject", PublishSubject.create().toSerialized());
        super.attachBaseContext(base);
    }
}

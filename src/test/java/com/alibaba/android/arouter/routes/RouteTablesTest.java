/*
 * Checks every route ARouter has generated for the app. Each class that ClassUtils lists in this
 * package is built with its no-argument constructor. Root tables give group classes whose loadInto
 * fills maps from path to RouteMeta, and each path is built into a Postcard, completed by
 * LogisticsCenter and checked against its meta. Provider-group tables map interface names to
 * metas, and each interface is requested from ARouter.navigation. Faults are collected rather than
 * thrown, so one run lists every broken route.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.ClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router as the app starts it (ARouter.init in BaseApplication): every route table loads, every
 * path resolves to its class, an activity path to a declared activity, a provider path to an
 * initialised provider, and each provider is handed out by its interface.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    /**
     * Paths and provider interfaces are counted as they are checked, so an empty or unread route
     * package fails instead of passing with no faults.
     */
    @Test
    public void everyPathResolvesAndProvidersComeByInterface() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> faults = new ArrayList<>();
        int paths = 0;
        int providers = 0;
        for (String table : ClassUtils.getFileNameByPackageName(app, "com.alibaba.android.arouter.routes")) {
            // Each listed class must have a public no-argument constructor; a failure here throws
            // and ends the test rather than joining the faults. Tables of other kinds, such as
            // interceptor tables, fall through both branches below.
            Object loader = Class.forName(table).getConstructor().newInstance();
            if (loader instanceof IRouteRoot) {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) loader).loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    Map<String, RouteMeta> atlas = new HashMap<>();
                    // Every group is loaded here, so paths in groups the app has not yet visited
                    // are checked too.
                    group.getConstructor().newInstance().loadInto(atlas);
                    for (RouteMeta meta : atlas.values()) {
                        paths++;
                        resolve(app, meta, faults);
                    }
                }
            } else if (loader instanceof IProviderGroup) {
                Map<String, RouteMeta> byInterface = new HashMap<>();
                ((IProviderGroup) loader).loadInto(byInterface);
                for (Map.Entry<String, RouteMeta> entry : byInterface.entrySet()) {
                    providers++;
                    try {
                        // ARouter looks a provider up by its interface's class name. The result
                        // must be both an IProvider and an instance of that interface.
                        Object provider = ARouter.getInstance().navigation(Class.forName(entry.getKey()));
                        if (!(provider instanceof IProvider) || !Class.forName(entry.getKey()).isInstance(provider)) {
                            faults.add(entry.getKey() + ": no provider handed out");
                        }
                    } catch (Throwable e) {
                        faults.add(entry.getKey() + ": " + e);
                    }
                }
            }
        }
        assertFalse("no route tables on the class path", paths == 0 || providers == 0);
        // Compared with an empty list, so a failure message prints every fault at once.
        assertEquals("routes that do not resolve", new ArrayList<String>(), faults);
    }

    private static void resolve(Application app, RouteMeta meta, List<String> faults) {
        String path = meta.getPath();
        try {
            // build takes the group from the path. completion then loads that group if needed and
            // fills in destination and type, throwing for a path it cannot find.
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            // Classes are compared by identity: the path must lead to exactly the class its own
            // table declares.
            if (postcard.getDestination() != meta.getDestination()) {
                faults.add(path + ": resolves to " + postcard.getDestination());
            } else if (meta.getType() == RouteType.ACTIVITY) {
                if (!Activity.class.isAssignableFrom(meta.getDestination())
                        || app.getPackageManager().resolveActivity(new Intent(app, meta.getDestination()), 0) == null) {
                    faults.add(path + ": " + meta.getDestination().getName() + " is no declared activity");
                }
            } else if (meta.getType() == RouteType.PROVIDER && postcard.getProvider() == null) {
                faults.add(path + ": provider not created");
            } else if (meta.getType() == RouteType.FRAGMENT && postcard.navigation() == null) {
                faults.add(path + ": fragment not created");
            }
        } catch (Throwable e) {
            faults.add(path + ": " + e);
        }
    }
}

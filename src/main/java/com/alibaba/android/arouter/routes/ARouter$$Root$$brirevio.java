/*
 * Adds two groups, "common" and "service", neither named after the brirevio suffix. A later put of
 * either name into the same map would replace it.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$brirevio implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("common", ARouter$$Group$$common.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}

/*
 * Adds one entry, pairing the group name "house" with the class that lists that group's routes.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$house implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("house", ARouter$$Group$$house.class);
    }
}

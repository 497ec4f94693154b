/*
 * Puts a single entry into the map, linking the group name "login" to its route group class.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$login implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("login", ARouter$$Group$$login.class);
    }
}

/*
 * Puts one entry into the caller's map, linking the group name "collaboration" to the class that
 * lists that group's routes.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$collaboration implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("collaboration", ARouter$$Group$$collaboration.class);
    }
}

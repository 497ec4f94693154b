/*
 * Puts a single entry into the caller's map, linking the group name "schedule" to the class that
 * lists its routes.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$schedule implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("schedule", ARouter$$Group$$schedule.class);
    }
}

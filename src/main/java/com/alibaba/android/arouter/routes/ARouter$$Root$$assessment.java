/*
 * Puts a single entry into the caller's map, linking the group name "assessment" to the class that
 * lists its routes.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$assessment implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("assessment", ARouter$$Group$$assessment.class);
    }
}

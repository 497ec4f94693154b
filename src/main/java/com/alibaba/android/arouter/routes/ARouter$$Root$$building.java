/*
 * Adds three groups: "building", "figure" and "safety". Only the first matches the class suffix,
 * so the other two must be looked up by their own names.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$building implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("building", ARouter$$Group$$building.class);
        routes.put("figure", ARouter$$Group$$figure.class);
        routes.put("safety", ARouter$$Group$$safety.class);
    }
}

/*
 * Adds the groups "owner" and "owner_house", neither of which matches the prirerio suffix. Each
 * name maps to its own group class in the caller's map.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$prirerio implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("owner", ARouter$$Group$$owner.class);
        routes.put("owner_house", ARouter$$Group$$owner_house.class);
    }
}

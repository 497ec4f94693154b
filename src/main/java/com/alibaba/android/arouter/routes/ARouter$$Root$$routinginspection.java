/*
 * Registers the group "routing", not "routinginspection". This matches the group string and the
 * "/routing/" paths used by the routinginspection provider entries.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$routinginspection implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("routing", ARouter$$Group$$routing.class);
    }
}

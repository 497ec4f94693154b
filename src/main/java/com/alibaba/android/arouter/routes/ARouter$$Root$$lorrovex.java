/*
 * Adds the groups "node_acceptance" and "nodes_acceptance". The names differ by one letter but are
 * separate keys, each tied to its own group class.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$lorrovex implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("node_acceptance", ARouter$$Group$$node_acceptance.class);
        routes.put("nodes_acceptance", ARouter$$Group$$nodes_acceptance.class);
    }
}

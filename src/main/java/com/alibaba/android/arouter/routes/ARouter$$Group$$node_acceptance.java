/*
 * Registers one provider, CheckerServiceImpl, under the "node_acceptance" group.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.lorrovex.biz.service.CheckerServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$node_acceptance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is "node_acceptance", singular, and is separate from "nodes_acceptance". Only a
    // path beginning "/node_acceptance/" loads this entry.
    atlas.put("/node_acceptance/service/checker", RouteMeta.build(RouteType.PROVIDER, CheckerServiceImpl.class, "/node_acceptance/service/checker", "node_acceptance", null, -1, Integer.MIN_VALUE));
  }
}

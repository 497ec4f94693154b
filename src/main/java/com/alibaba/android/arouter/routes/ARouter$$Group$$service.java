/*
 * Fills ARouter's path table for the service group with two providers, custom_setting and
 * http_port, whose classes live in the brirevio package.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.brirevio.service.common.CustomSettingServiceImpl;
import cn.nordalix.brirevio.service.common.HttpPortServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "service" group, named by ARouter$$Root tables; one entry per @Route class.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These are two-segment paths whose first segment, service, is the group. A lookup of
    // /service/http_port therefore loads this table.
    atlas.put("/service/custom_setting", RouteMeta.build(RouteType.PROVIDER, CustomSettingServiceImpl.class, "/service/custom_setting", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/http_port", RouteMeta.build(RouteType.PROVIDER, HttpPortServiceImpl.class, "/service/http_port", "service", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers three provider services for the measure group, keyed by service interface name. No key
 * repeats inside the method, so all three survive its own puts. SelectAreaService and
 * SelectPersonService are also registered by other groups, and whichever group fills the shared
 * map last keeps those keys.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.measure.biz.manager.BatchFillZoneResultServiceImpl;
import cn.nordalix.measure.biz.service.area.SelectAreaServiceImpl;
import cn.nordalix.measure.biz.service.person.SelectPersonServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$measure implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.brirevio.service.define.SelectAreaService", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/measure/service/select/area", "measure", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectPersonServiceImpl.class, "/measure/service/select/person", "measure", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.measure.biz.manager.BatchFillZoneResultService", RouteMeta.build(RouteType.PROVIDER, BatchFillZoneResultServiceImpl.class, "/measure/service/zone_result/batch_fill", "measure", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Adds the measure group's six routes to the router's path table: two activities, one fragment and
 * three providers. Every path starts with "/measure/" to match the group name the router takes
 * from it.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.measure.biz.manager.BatchFillZoneResultServiceImpl;
import cn.nordalix.measure.biz.service.area.SelectAreaServiceImpl;
import cn.nordalix.measure.biz.service.person.SelectPersonServiceImpl;
import cn.nordalix.measure.ui.activity.biz.MainTabActivity;
import cn.nordalix.measure.ui.activity.biz.MeasureSyncConfigActivity;
import cn.nordalix.measure.ui.fragment.MeasureBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Registers the "measure" group. The MainTabActivity imported here is the measure package's class,
 * not the norvodor class with the same name.
 */
public class ARouter$$Group$$measure implements IRouteGroup {
  /**
   * Adds to the given map and never removes from it, so entries from groups loaded earlier stay in
   * place beside these.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This auto_sync_config path has the same tail as the key_procedure group's route, but it maps
    // MeasureSyncConfigActivity.
    atlas.put("/measure/activity/auto_sync_config", RouteMeta.build(RouteType.ACTIVITY, MeasureSyncConfigActivity.class, "/measure/activity/auto_sync_config", "measure", null, -1, Integer.MIN_VALUE));
    atlas.put("/measure/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/measure/activity/main", "measure", null, -1, Integer.MIN_VALUE));
    atlas.put("/measure/fragment/board", RouteMeta.build(RouteType.FRAGMENT, MeasureBoardFragment.class, "/measure/fragment/board", "measure", null, -1, Integer.MIN_VALUE));
    // The provider routes come from two packages, as the imports show: the select services from
    // biz.service and the batch-fill one from biz.manager.
    atlas.put("/measure/service/select/area", RouteMeta.build(RouteType.PROVIDER, SelectAreaServiceImpl.class, "/measure/service/select/area", "measure", null, -1, Integer.MIN_VALUE));
    atlas.put("/measure/service/select/person", RouteMeta.build(RouteType.PROVIDER, SelectPersonServiceImpl.class, "/measure/service/select/person", "measure", null, -1, Integer.MIN_VALUE));
    atlas.put("/measure/service/zone_result/batch_fill", RouteMeta.build(RouteType.PROVIDER, BatchFillZoneResultServiceImpl.class, "/measure/service/zone_result/batch_fill", "measure", null, -1, Integer.MIN_VALUE));
  }
}

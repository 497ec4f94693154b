/*
 * Adds the figure group's seven routes to the router's path table, each keyed by its path: one
 * activity, one fragment and five providers. The router picks this group from a path's first
 * segment, so every path here starts with "/figure/" and passes "figure" as its group.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingServiceImpl;
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingServiceImpl;
import cn.nordalix.building.biz.service.figureprogress.FigureRecordServiceImpl;
import cn.nordalix.building.biz.sync.service.figureprogress.SyncFigureCommonService;
import cn.nordalix.building.biz.sync.service.figureprogress.SyncFigureRecordUploadService;
import cn.nordalix.building.ui.activity.figureprogress.RecordDetailActivity;
import cn.nordalix.building.ui.fragment.figureprogress.FigureBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$figure implements IRouteGroup {
  /**
   * Adds entries to the caller's map without clearing it. Map.put replaces any entry already
   * stored under the same path, and a null map fails on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/figure/activity/record_detail", RouteMeta.build(RouteType.ACTIVITY, RecordDetailActivity.class, "/figure/activity/record_detail", "figure", null, -1, Integer.MIN_VALUE));
    atlas.put("/figure/fragment/board", RouteMeta.build(RouteType.FRAGMENT, FigureBoardFragment.class, "/figure/fragment/board", "figure", null, -1, Integer.MIN_VALUE));
    // From here on the routes are PROVIDER entries, which are fetched as service objects instead
    // of being opened as screens.
    atlas.put("/figure/service/area_setting", RouteMeta.build(RouteType.PROVIDER, FigureAreaSettingServiceImpl.class, "/figure/service/area_setting", "figure", null, -1, Integer.MIN_VALUE));
    atlas.put("/figure/service/project_setting", RouteMeta.build(RouteType.PROVIDER, FigureProjectSettingServiceImpl.class, "/figure/service/project_setting", "figure", null, -1, Integer.MIN_VALUE));
    atlas.put("/figure/service/record", RouteMeta.build(RouteType.PROVIDER, FigureRecordServiceImpl.class, "/figure/service/record", "figure", null, -1, Integer.MIN_VALUE));
    // The sync routes sit under "/figure/sync/" but are registered as providers, exactly like the
    // service routes above.
    atlas.put("/figure/sync/common", RouteMeta.build(RouteType.PROVIDER, SyncFigureCommonService.class, "/figure/sync/common", "figure", null, -1, Integer.MIN_VALUE));
    atlas.put("/figure/sync/record/upload", RouteMeta.build(RouteType.PROVIDER, SyncFigureRecordUploadService.class, "/figure/sync/record/upload", "figure", null, -1, Integer.MIN_VALUE));
  }
}

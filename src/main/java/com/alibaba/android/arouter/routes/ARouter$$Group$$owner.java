package com.alibaba.android.arouter.routes;

import cn.nordalix.prirerio.ui.activity.AreaClassManageActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Registers the "owner" group. Its only route is an activity from the prirerio package.
 */
public class ARouter$$Group$$owner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/owner/activity/area_class_manage", RouteMeta.build(RouteType.ACTIVITY, AreaClassManageActivity.class, "/owner/activity/area_class_manage", "owner", null, -1, Integer.MIN_VALUE));
  }
}

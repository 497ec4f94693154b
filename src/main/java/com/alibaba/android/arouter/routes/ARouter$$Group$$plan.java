/*
 * Registers the plan route group: loadInto adds two activity paths, one fragment path and six
 * provider paths to the router's table, each keyed by its own path and tagged with group "plan".
 * The MainActivity imported here is the plan package's class, and the polling group registers a
 * different class with the same simple name.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.plan.biz.service.NodeRecordServiceImpl;
import cn.nordalix.plan.biz.service.NodeServiceImpl;
import cn.nordalix.plan.biz.service.PlanProjectSettingServiceImpl;
import cn.nordalix.plan.biz.service.PlanServiceImpl;
import cn.nordalix.plan.biz.service.PlanSettingServiceImpl;
import cn.nordalix.plan.biz.service.SelectManagerServiceImpl;
import cn.nordalix.plan.ui.activity.MainActivity;
import cn.nordalix.plan.ui.activity.NodeDetailActivity;
import cn.nordalix.plan.ui.fragment.PlanBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$plan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/plan/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/plan/activity/main", "plan", null, -1, Integer.MIN_VALUE));
    // A four-segment path such as "/plan/activity/node/detail" still resolves to group "plan",
    // since only the first segment names the group.
    atlas.put("/plan/activity/node/detail", RouteMeta.build(RouteType.ACTIVITY, NodeDetailActivity.class, "/plan/activity/node/detail", "plan", null, -1, Integer.MIN_VALUE));
    // FRAGMENT type means navigating to this path yields a PlanBoardFragment instance for the
    // caller to place, rather than launching an activity.
    atlas.put("/plan/fragment/board", RouteMeta.build(RouteType.FRAGMENT, PlanBoardFragment.class, "/plan/fragment/board", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/service/node", RouteMeta.build(RouteType.PROVIDER, NodeServiceImpl.class, "/plan/service/node", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/service/node_record", RouteMeta.build(RouteType.PROVIDER, NodeRecordServiceImpl.class, "/plan/service/node_record", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/service/plan", RouteMeta.build(RouteType.PROVIDER, PlanServiceImpl.class, "/plan/service/plan", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/service/plan_setting", RouteMeta.build(RouteType.PROVIDER, PlanSettingServiceImpl.class, "/plan/service/plan_setting", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/service/project_setting", RouteMeta.build(RouteType.PROVIDER, PlanProjectSettingServiceImpl.class, "/plan/service/project_setting", "plan", null, -1, Integer.MIN_VALUE));
    // Like the screen entries above, all six provider entries pass a null parameter-type map,
    // priority -1 and an Integer.MIN_VALUE extra, and each key matches its path argument exactly.
    atlas.put("/plan/service/select/manager", RouteMeta.build(RouteType.PROVIDER, SelectManagerServiceImpl.class, "/plan/service/select/manager", "plan", null, -1, Integer.MIN_VALUE));
  }
}

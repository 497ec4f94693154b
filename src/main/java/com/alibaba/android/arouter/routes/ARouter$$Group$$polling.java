/*
 * Registers the polling route group: loadInto puts one activity path and twenty-one provider paths
 * into the router's table, each keyed by its path and tagged with group "polling". The services
 * cover categories, issues, photos, role selection, signatures, tasks, zones and sync events, and
 * they are arranged by path segment under /polling/service/ and /polling/sync. Their classes come
 * from several subpackages, but callers reach them only through the path, so the package layout
 * can differ from the path layout.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.polling.biz.service.EditIssueDescServiceImpl;
import cn.nordalix.polling.biz.service.category.TaskTopCategoryServiceImpl;
import cn.nordalix.polling.biz.service.check.CategoryCheckResultServiceImpl;
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleServiceImpl;
import cn.nordalix.polling.biz.service.group.PollingGroupSettingServiceImpl;
import cn.nordalix.polling.biz.service.issue.PollingIssueServiceImpl;
import cn.nordalix.polling.biz.service.photo.PhotoDispatchServiceImpl;
import cn.nordalix.polling.biz.service.photo.RepeatTakePhotoServiceImpl;
import cn.nordalix.polling.biz.service.role.SelectCheckerServiceImpl;
import cn.nordalix.polling.biz.service.role.SelectRepairerServiceImpl;
import cn.nordalix.polling.biz.service.role.SelectSignerServiceImpl;
import cn.nordalix.polling.biz.service.role.TaskRoleServiceImpl;
import cn.nordalix.polling.biz.service.signature.PollingSignatureServiceImpl;
import cn.nordalix.polling.biz.service.task.PollingTaskServiceImpl;
import cn.nordalix.polling.biz.service.zone.PollingMeasureSelectAreaServiceImpl;
import cn.nordalix.polling.biz.service.zone.PollingZoneResultServiceImpl;
import cn.nordalix.polling.biz.service.zone.PollingZoneRuleServiceImpl;
import cn.nordalix.polling.biz.service.zone.PollingZoneServiceImpl;
import cn.nordalix.polling.biz.sync.SyncEventHandleServiceImpl;
import cn.nordalix.polling.biz.sync.SyncPollingService;
import cn.nordalix.polling.biz.sync.SyncPollingSignatureService;
import cn.nordalix.polling.ui.activity.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Has no fields, like the other groups, so each call to loadInto puts the same entries and
 * repeated calls are harmless.
 */
public class ARouter$$Group$$polling implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The import resolves MainActivity to the polling package's class, not the plan one, so this
    // route opens the polling screen even though the simple names match.
    atlas.put("/polling/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/polling/activity/main", "polling", null, -1, Integer.MIN_VALUE));
    // Category routes nest deeper: "/polling/service/category/check/result" has five segments, yet
    // its group is still "polling", taken from the first.
    atlas.put("/polling/service/category/check/result", RouteMeta.build(RouteType.PROVIDER, CategoryCheckResultServiceImpl.class, "/polling/service/category/check/result", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/category/score_rule", RouteMeta.build(RouteType.PROVIDER, CategoryScoreRuleServiceImpl.class, "/polling/service/category/score_rule", "polling", null, -1, Integer.MIN_VALUE));
    // The path "edit_desc" maps to the polling package's EditIssueDescServiceImpl. owner_house
    // registers a separate class of the same simple name under its own edit_issue_desc path, so
    // the two never share a key.
    atlas.put("/polling/service/edit_desc", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/polling/service/edit_desc", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/group_setting", RouteMeta.build(RouteType.PROVIDER, PollingGroupSettingServiceImpl.class, "/polling/service/group_setting", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/issue", RouteMeta.build(RouteType.PROVIDER, PollingIssueServiceImpl.class, "/polling/service/issue", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/photo_dispatch", RouteMeta.build(RouteType.PROVIDER, PhotoDispatchServiceImpl.class, "/polling/service/photo_dispatch", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/photo_repeat", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/polling/service/photo_repeat", "polling", null, -1, Integer.MIN_VALUE));
    // Each of the three select_ paths maps to its own role class, so a caller must request the
    // exact path for the role it needs.
    atlas.put("/polling/service/select_checker", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/polling/service/select_checker", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/select_repairer", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/polling/service/select_repairer", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/select_signer", RouteMeta.build(RouteType.PROVIDER, SelectSignerServiceImpl.class, "/polling/service/select_signer", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/signature", RouteMeta.build(RouteType.PROVIDER, PollingSignatureServiceImpl.class, "/polling/service/signature", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/sync_event_handle", RouteMeta.build(RouteType.PROVIDER, SyncEventHandleServiceImpl.class, "/polling/service/sync_event_handle", "polling", null, -1, Integer.MIN_VALUE));
    // "/polling/service/task" and "/polling/service/task/top_category" are separate keys; the map
    // lookup matches the whole string, so one path never resolves to the other's class.
    atlas.put("/polling/service/task", RouteMeta.build(RouteType.PROVIDER, PollingTaskServiceImpl.class, "/polling/service/task", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/task/top_category", RouteMeta.build(RouteType.PROVIDER, TaskTopCategoryServiceImpl.class, "/polling/service/task/top_category", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/task_role", RouteMeta.build(RouteType.PROVIDER, TaskRoleServiceImpl.class, "/polling/service/task_role", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/zone", RouteMeta.build(RouteType.PROVIDER, PollingZoneServiceImpl.class, "/polling/service/zone", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/zone/area", RouteMeta.build(RouteType.PROVIDER, PollingMeasureSelectAreaServiceImpl.class, "/polling/service/zone/area", "polling", null, -1, Integer.MIN_VALUE));
    atlas.put("/polling/service/zone/result", RouteMeta.build(RouteType.PROVIDER, PollingZoneResultServiceImpl.class, "/polling/service/zone/result", "polling", null, -1, Integer.MIN_VALUE));
    // Keys are case-sensitive strings, so "zoneRule" must be requested with that exact capital R.
    atlas.put("/polling/service/zone/zoneRule", RouteMeta.build(RouteType.PROVIDER, PollingZoneRuleServiceImpl.class, "/polling/service/zone/zoneRule", "polling", null, -1, Integer.MIN_VALUE));
    // "/polling/sync" has only two segments and is a key of its own, distinct from
    // "/polling/sync/signature" below; both are providers in the same group.
    atlas.put("/polling/sync", RouteMeta.build(RouteType.PROVIDER, SyncPollingService.class, "/polling/sync", "polling", null, -1, Integer.MIN_VALUE));
    // As throughout this method, a repeated path would overwrite the earlier entry in the map, so
    // every path here must stay unique.
    atlas.put("/polling/sync/signature", RouteMeta.build(RouteType.PROVIDER, SyncPollingSignatureService.class, "/polling/sync/signature", "polling", null, -1, Integer.MIN_VALUE));
  }
}

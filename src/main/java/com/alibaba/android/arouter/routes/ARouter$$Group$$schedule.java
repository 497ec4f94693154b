/*
 * Fills ARouter's path table for the schedule group with two screens and seven providers under
 * /schedule. The same seven provider classes are listed again, keyed by interface name, in the
 * schedule providers table. Each provider can therefore be found both by path and by type.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.schedule.MainActivity;
import cn.nordalix.schedule.notice.ui.activity.NoticeListAct;
import cn.nordalix.schedule.sync.SyncScheduleService;
import cn.nordalix.schedule.workbench.service.ScheduleAuditTaskServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleConfigServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskAdjustLogServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskLogServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "schedule" group, named by ARouter$$Root tables; one entry per @Route class.
 */
public class ARouter$$Group$$schedule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is cn.nordalix.schedule.MainActivity. A different MainActivity is registered under
    // /routing/activity/main, and the import here decides which class this path opens.
    atlas.put("/schedule/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/schedule/activity/main", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/activity/notice_list", RouteMeta.build(RouteType.ACTIVITY, NoticeListAct.class, "/schedule/activity/notice_list", "schedule", null, -1, Integer.MIN_VALUE));
    // Unlike the snake_case paths of the other groups, these provider paths use camelCase last
    // segments such as auditTask and taskAdjustLog. Lookups match exactly, so
    // /schedule/service/audit_task finds nothing.
    atlas.put("/schedule/service/auditTask", RouteMeta.build(RouteType.PROVIDER, ScheduleAuditTaskServiceImpl.class, "/schedule/service/auditTask", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/service/task", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskServiceImpl.class, "/schedule/service/task", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/service/taskAdjustLog", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskAdjustLogServiceImpl.class, "/schedule/service/taskAdjustLog", "schedule", null, -1, Integer.MIN_VALUE));
    // The taskConfig segment maps to ScheduleConfigServiceImpl, since a path need not match its
    // class name. The providers table uses this same path under the ScheduleConfigService key.
    atlas.put("/schedule/service/taskConfig", RouteMeta.build(RouteType.PROVIDER, ScheduleConfigServiceImpl.class, "/schedule/service/taskConfig", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/service/taskLog", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskLogServiceImpl.class, "/schedule/service/taskLog", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/service/taskRelation", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskRelationServiceImpl.class, "/schedule/service/taskRelation", "schedule", null, -1, Integer.MIN_VALUE));
    atlas.put("/schedule/sync", RouteMeta.build(RouteType.PROVIDER, SyncScheduleService.class, "/schedule/sync", "schedule", null, -1, Integer.MIN_VALUE));
  }
}

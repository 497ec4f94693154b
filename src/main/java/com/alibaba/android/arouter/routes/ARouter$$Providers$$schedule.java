/*
 * Fills ARouter's provider index with the schedule services, so navigation(Class) on one of the
 * listed interfaces finds its implementation and then its /schedule path. Each of the seven
 * entries matches a PROVIDER entry of the schedule group table in both class and path. That
 * table's two activities are absent, because only providers are looked up by type.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.schedule.sync.SyncScheduleService;
import cn.nordalix.schedule.workbench.service.ScheduleAuditTaskServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleConfigServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskAdjustLogServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskLogServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationServiceImpl;
import cn.nordalix.schedule.workbench.service.ScheduleTaskServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Provider index of the schedule module, keyed by the service interface that navigation(Class)
 * looks up.
 */
public class ARouter$$Providers$$schedule implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface name in the workbench.service package, and the path is the route
    // the group table resolves. If a path changes in the group table but not here, a type lookup
    // no longer reaches the provider.
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleAuditTaskService", RouteMeta.build(RouteType.PROVIDER, ScheduleAuditTaskServiceImpl.class, "/schedule/service/auditTask", "schedule", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleTaskService", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskServiceImpl.class, "/schedule/service/task", "schedule", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleTaskAdjustLogService", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskAdjustLogServiceImpl.class, "/schedule/service/taskAdjustLog", "schedule", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleConfigService", RouteMeta.build(RouteType.PROVIDER, ScheduleConfigServiceImpl.class, "/schedule/service/taskConfig", "schedule", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleTaskLogService", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskLogServiceImpl.class, "/schedule/service/taskLog", "schedule", null, -1, Integer.MIN_VALUE));
    providers.put("cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService", RouteMeta.build(RouteType.PROVIDER, ScheduleTaskRelationServiceImpl.class, "/schedule/service/taskRelation", "schedule", null, -1, Integer.MIN_VALUE));
    // SyncBizService is a key both here and in the assessment index, and Map.put keeps the later
    // value. If assessment's table loads after this one, navigation(SyncBizService.class) returns
    // SyncAssessmentService rather than SyncScheduleService.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncScheduleService.class, "/schedule/sync", "schedule", null, -1, Integer.MIN_VALUE));
  }
}

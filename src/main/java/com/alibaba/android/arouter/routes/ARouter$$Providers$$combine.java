/*
 * Registers nine provider implementations of the combine group in the caller's map, each under its
 * own interface-name key. Unlike the other groups, no put here replaces an earlier one from the
 * same call. loadInto keeps no state and relies on Map.put alone.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.combine.biz.service.ModuleFollowServiceImpl;
import cn.nordalix.combine.biz.service.ModuleJumpServiceImpl;
import cn.nordalix.combine.biz.service.ModuleManagerServiceImpl;
import cn.nordalix.combine.biz.service.NoticeServiceImpl;
import cn.nordalix.combine.biz.service.QuickAddIssueServiceImpl;
import cn.nordalix.combine.biz.service.TodoSelectProjectServiceImpl;
import cn.nordalix.combine.biz.service.TodoSelectTaskGroupServiceImpl;
import cn.nordalix.combine.biz.service.TodoServiceImpl;
import cn.nordalix.combine.biz.service.TodoTaskServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * An IProviderGroup whose entries all use group combine, the first segment of every path.
 */
public class ARouter$$Providers$$combine implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.combine.biz.service.ModuleFollowService", RouteMeta.build(RouteType.PROVIDER, ModuleFollowServiceImpl.class, "/combine/service/module/follow", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.combine.biz.service.ModuleJumpService", RouteMeta.build(RouteType.PROVIDER, ModuleJumpServiceImpl.class, "/combine/service/module/jump", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.combine.biz.service.ModuleManagerService", RouteMeta.build(RouteType.PROVIDER, ModuleManagerServiceImpl.class, "/combine/service/module/manager", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.combine.biz.service.NoticeService", RouteMeta.build(RouteType.PROVIDER, NoticeServiceImpl.class, "/combine/service/notice", "combine", null, -1, -2147483648));
    // The key here is combine's QuickAddIssueService, a different string from the
    // ModuleAddIssueService key used by the building and collaboration groups, so it does not
    // collide with them.
    providers.put("cn.nordalix.combine.biz.service.QuickAddIssueService", RouteMeta.build(RouteType.PROVIDER, QuickAddIssueServiceImpl.class, "/combine/service/quick_add_issue", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.combine.biz.service.TodoService", RouteMeta.build(RouteType.PROVIDER, TodoServiceImpl.class, "/combine/service/todo", "combine", null, -1, -2147483648));
    // Seven keys are combine's own service interfaces. This entry and the select-task-group one
    // are instead keyed by interfaces in the publicui service package, so a lookup by those
    // publicui types reaches these combine classes.
    providers.put("cn.nordalix.publicui.service.SelectProjectService", RouteMeta.build(RouteType.PROVIDER, TodoSelectProjectServiceImpl.class, "/combine/service/todo/building_issue_select_project", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.combine.biz.service.TodoTaskService", RouteMeta.build(RouteType.PROVIDER, TodoTaskServiceImpl.class, "/combine/service/todo/safety_task", "combine", null, -1, -2147483648));
    providers.put("cn.nordalix.publicui.service.SelectTaskGroupService", RouteMeta.build(RouteType.PROVIDER, TodoSelectTaskGroupServiceImpl.class, "/combine/service/todo/select_task_group", "combine", null, -1, -2147483648));
  }
}

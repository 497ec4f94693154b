/*
 * Registers six routing inspection service implementations into the caller's map, keyed by
 * interface name. They use the group "routing" rather than the "routinginspection" suffix in the
 * class name.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.routing.biz.service.issue.RoutingIssueServiceImpl;
import cn.nordalix.routing.biz.service.photo.PhotoLibraryServiceImpl;
import cn.nordalix.routing.biz.service.photo.RepeatTakePhotoServiceImpl;
import cn.nordalix.routing.biz.service.role.TaskRoleServiceImpl;
import cn.nordalix.routing.biz.service.task.RoutingTaskServiceImpl;
import cn.nordalix.routing.biz.sync.api.SyncRoutingService;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

public class ARouter$$Providers$$routinginspection implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Each path begins with "/routing/", which matches the group string passed after it.
        providers.put("cn.nordalix.routing.biz.service.issue.RoutingIssueService", RouteMeta.build(RouteType.PROVIDER, RoutingIssueServiceImpl.class, "/routing/service/issue", "routing", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.routing.biz.service.photo.PhotoLibraryService", RouteMeta.build(RouteType.PROVIDER, PhotoLibraryServiceImpl.class, "/routing/service/photo_library", "routing", null, -1, Integer.MIN_VALUE));
        // Uses the shared TakePhotoService key, which the polling provider group also puts with a
        // RepeatTakePhotoServiceImpl of its own. Whichever group's loadInto runs later on a shared
        // map keeps the key.
        providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/routing/service/take_photo_repeat", "routing", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.routing.biz.service.task.RoutingTaskService", RouteMeta.build(RouteType.PROVIDER, RoutingTaskServiceImpl.class, "/routing/service/task", "routing", null, -1, Integer.MIN_VALUE));
        // TaskRoleServiceImpl here comes from the routing package, not the polling class of the
        // same simple name. Its key also differs, naming the routing TaskRoleService interface.
        providers.put("cn.nordalix.routing.biz.service.role.TaskRoleService", RouteMeta.build(RouteType.PROVIDER, TaskRoleServiceImpl.class, "/routing/service/task_role", "routing", null, -1, Integer.MIN_VALUE));
        // The polling group puts the SyncBizService key too; here it maps to SyncRoutingService at
        // path "/routing/sync".
        providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncRoutingService.class, "/routing/sync", "routing", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Registers the polling module's service implementations into a caller-supplied map keyed by
 * interface name, all with group "polling", priority -1 and extra Integer.MIN_VALUE. Several keys
 * name shared brirevio or bizsync interfaces rather than polling ones, and two keys are put more
 * than once. Map.put keeps only the latest value for a key, so the order of these calls decides
 * which implementation each key ends with when loadInto returns.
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

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

public class ARouter$$Providers$$polling implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // A path can have several segments after the group, as in
        // "/polling/service/category/check/result"; only its first segment matches the group
        // string "polling".
        providers.put("cn.nordalix.polling.biz.service.check.CategoryCheckResultService", RouteMeta.build(RouteType.PROVIDER, CategoryCheckResultServiceImpl.class, "/polling/service/category/check/result", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.check.CategoryScoreRuleService", RouteMeta.build(RouteType.PROVIDER, CategoryScoreRuleServiceImpl.class, "/polling/service/category/score_rule", "polling", null, -1, Integer.MIN_VALUE));
        // This is keyed by a brirevio interface name, so it fills the same slot any other module
        // would use to register EditDescService in this map.
        providers.put("cn.nordalix.brirevio.service.define.EditDescService", RouteMeta.build(RouteType.PROVIDER, EditIssueDescServiceImpl.class, "/polling/service/edit_desc", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.group.PollingGroupSettingService", RouteMeta.build(RouteType.PROVIDER, PollingGroupSettingServiceImpl.class, "/polling/service/group_setting", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.issue.PollingIssueService", RouteMeta.build(RouteType.PROVIDER, PollingIssueServiceImpl.class, "/polling/service/issue", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.photo.PhotoDispatchService", RouteMeta.build(RouteType.PROVIDER, PhotoDispatchServiceImpl.class, "/polling/service/photo_dispatch", "polling", null, -1, Integer.MIN_VALUE));
        // Keyed by the shared TakePhotoService interface. The routinginspection provider group
        // puts the same key with its own RepeatTakePhotoServiceImpl from another package, so if
        // both groups fill one map, the later call keeps the key.
        providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, RepeatTakePhotoServiceImpl.class, "/polling/service/photo_repeat", "polling", null, -1, Integer.MIN_VALUE));
        // This put and the next two use the same SelectPersonService key. After all three, only
        // SelectSignerServiceImpl with path "/polling/service/select_signer" remains, and the
        // checker entry is replaced within this same call.
        providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectCheckerServiceImpl.class, "/polling/service/select_checker", "polling", null, -1, Integer.MIN_VALUE));
        // Replaces the checker entry put just before, and is itself replaced by the signer entry
        // on the next put.
        providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectRepairerServiceImpl.class, "/polling/service/select_repairer", "polling", null, -1, Integer.MIN_VALUE));
        // This is the last put for SelectPersonService in this method, so the signer entry is what
        // this group leaves under that key. The plan group also puts this key, with
        // SelectManagerServiceImpl.
        providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectSignerServiceImpl.class, "/polling/service/select_signer", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.signature.PollingSignatureService", RouteMeta.build(RouteType.PROVIDER, PollingSignatureServiceImpl.class, "/polling/service/signature", "polling", null, -1, Integer.MIN_VALUE));
        // Keyed by the bizsync interface SyncEventHandleService, while the implementation comes
        // from the polling sync package. No other group in these files puts this key.
        providers.put("cn.nordalix.bizsync.base.SyncEventHandleService", RouteMeta.build(RouteType.PROVIDER, SyncEventHandleServiceImpl.class, "/polling/service/sync_event_handle", "polling", null, -1, Integer.MIN_VALUE));
        // "/polling/service/task" and "/polling/service/task/top_category" are separate entries
        // under separate keys; one path being a prefix of the other does not link them here.
        providers.put("cn.nordalix.polling.biz.service.task.PollingTaskService", RouteMeta.build(RouteType.PROVIDER, PollingTaskServiceImpl.class, "/polling/service/task", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.category.TaskTopCategoryService", RouteMeta.build(RouteType.PROVIDER, TaskTopCategoryServiceImpl.class, "/polling/service/task/top_category", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.role.TaskRoleService", RouteMeta.build(RouteType.PROVIDER, TaskRoleServiceImpl.class, "/polling/service/task_role", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.zone.PollingZoneService", RouteMeta.build(RouteType.PROVIDER, PollingZoneServiceImpl.class, "/polling/service/zone", "polling", null, -1, Integer.MIN_VALUE));
        // The zone service, its area, result and rule services each get their own key and their
        // own nested path under "/polling/service/zone".
        providers.put("cn.nordalix.polling.biz.service.zone.PollingMeasureSelectAreaService", RouteMeta.build(RouteType.PROVIDER, PollingMeasureSelectAreaServiceImpl.class, "/polling/service/zone/area", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.zone.PollingZoneResultService", RouteMeta.build(RouteType.PROVIDER, PollingZoneResultServiceImpl.class, "/polling/service/zone/result", "polling", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.polling.biz.service.zone.PollingZoneRuleService", RouteMeta.build(RouteType.PROVIDER, PollingZoneRuleServiceImpl.class, "/polling/service/zone/zoneRule", "polling", null, -1, Integer.MIN_VALUE));
        // The SyncBizService key is put twice in a row. The next put replaces SyncPollingService
        // with SyncPollingSignatureService, and the routinginspection group also puts this key
        // with SyncRoutingService.
        providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncPollingService.class, "/polling/sync", "polling", null, -1, Integer.MIN_VALUE));
        // Unlike most paths here, this one and the previous one have no "service" segment: they
        // are "/polling/sync" and "/polling/sync/signature".
        providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncPollingSignatureService.class, "/polling/sync/signature", "polling", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Fills ARouter's path table for the safety group with one record-detail screen and eight
 * providers. Three of the providers are sync services under /safety/sync.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.building.biz.service.safety.SafetyClassificationServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyExecTaskRecordServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyInspectionObjectServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyRecordServiceImpl;
import cn.nordalix.building.biz.service.safety.SafetyTaskServiceImpl;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyCommonService;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyRecordUploadService;
import cn.nordalix.building.biz.sync.service.safety.SyncSafetyTaskEndService;
import cn.nordalix.building.ui.activity.safety.CheckRecordDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "safety" group, named by ARouter$$Root tables; one entry per @Route class.
 */
public class ARouter$$Group$$safety implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only ACTIVITY in the group, and navigating here starts
    // CheckRecordDetailActivity. The class name need not match the record_detail segment, because
    // the path is matched as a whole string.
    atlas.put("/safety/activity/record_detail", RouteMeta.build(RouteType.ACTIVITY, CheckRecordDetailActivity.class, "/safety/activity/record_detail", "safety", null, -1, Integer.MIN_VALUE));
    // ARouter creates a PROVIDER class once, on its first lookup, and calls its init. It returns
    // that same instance for every later lookup of this path.
    atlas.put("/safety/service/classification", RouteMeta.build(RouteType.PROVIDER, SafetyClassificationServiceImpl.class, "/safety/service/classification", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/service/exec_task", RouteMeta.build(RouteType.PROVIDER, SafetyExecTaskRecordServiceImpl.class, "/safety/service/exec_task", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/service/inspection_object", RouteMeta.build(RouteType.PROVIDER, SafetyInspectionObjectServiceImpl.class, "/safety/service/inspection_object", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/service/record", RouteMeta.build(RouteType.PROVIDER, SafetyRecordServiceImpl.class, "/safety/service/record", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/service/task", RouteMeta.build(RouteType.PROVIDER, SafetyTaskServiceImpl.class, "/safety/service/task", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/sync/common", RouteMeta.build(RouteType.PROVIDER, SyncSafetyCommonService.class, "/safety/sync/common", "safety", null, -1, Integer.MIN_VALUE));
    // Paths may have more than two segments. /safety/sync/record/upload still belongs to the
    // safety group, since only the first segment picks the group. The whole string is the key, so
    // it stays distinct from /safety/service/record above.
    atlas.put("/safety/sync/record/upload", RouteMeta.build(RouteType.PROVIDER, SyncSafetyRecordUploadService.class, "/safety/sync/record/upload", "safety", null, -1, Integer.MIN_VALUE));
    atlas.put("/safety/sync/task/end", RouteMeta.build(RouteType.PROVIDER, SyncSafetyTaskEndService.class, "/safety/sync/task/end", "safety", null, -1, Integer.MIN_VALUE));
  }
}

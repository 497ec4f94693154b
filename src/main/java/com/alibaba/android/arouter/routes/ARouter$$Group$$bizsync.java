/*
 * Registers the nine provider routes of the bizsync group, mapping each path to a sync service
 * class; no activity or fragment routes appear here. The map is filled in one pass with no checks,
 * so the caller must supply a non-null, writable map: a null map throws NullPointerException at
 * the first put, and an unmodifiable one throws UnsupportedOperationException.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.bizsync.biz.SyncAreaAndUserService;
import cn.nordalix.bizsync.biz.SyncBizCommonService;
import cn.nordalix.bizsync.biz.SyncBizResourceDownloadService;
import cn.nordalix.bizsync.biz.SyncBizResourceUploadService;
import cn.nordalix.bizsync.biz.SyncCategoryClsService;
import cn.nordalix.bizsync.biz.SyncMigrationService;
import cn.nordalix.bizsync.biz.SyncProjectService;
import cn.nordalix.bizsync.biz.SyncSimpleResourceDownloadService;
import cn.nordalix.bizsync.biz.SyncTodoDynamicService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$bizsync implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bizsync/sync/category_cls", RouteMeta.build(RouteType.PROVIDER, SyncCategoryClsService.class, "/bizsync/sync/category_cls", "bizsync", null, -1, Integer.MIN_VALUE));
    // "/bizsync/sync/common" and the next key "/bizsync/sync/common/area_and_user" are separate
    // exact keys; the longer one is not nested under the shorter in the map, so each path resolves
    // only to its own class.
    atlas.put("/bizsync/sync/common", RouteMeta.build(RouteType.PROVIDER, SyncBizCommonService.class, "/bizsync/sync/common", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/common/area_and_user", RouteMeta.build(RouteType.PROVIDER, SyncAreaAndUserService.class, "/bizsync/sync/common/area_and_user", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/migration", RouteMeta.build(RouteType.PROVIDER, SyncMigrationService.class, "/bizsync/sync/migration", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/project", RouteMeta.build(RouteType.PROVIDER, SyncProjectService.class, "/bizsync/sync/project", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/resource/download", RouteMeta.build(RouteType.PROVIDER, SyncBizResourceDownloadService.class, "/bizsync/sync/resource/download", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/resource/simple_download", RouteMeta.build(RouteType.PROVIDER, SyncSimpleResourceDownloadService.class, "/bizsync/sync/resource/simple_download", "bizsync", null, -1, Integer.MIN_VALUE));
    atlas.put("/bizsync/sync/resource/upload", RouteMeta.build(RouteType.PROVIDER, SyncBizResourceUploadService.class, "/bizsync/sync/resource/upload", "bizsync", null, -1, Integer.MIN_VALUE));
    // Keys are put in sorted path order, but the order has no effect on lookups; only a repeated
    // key would matter, because a later put replaces the earlier entry.
    atlas.put("/bizsync/sync/todo", RouteMeta.build(RouteType.PROVIDER, SyncTodoDynamicService.class, "/bizsync/sync/todo", "bizsync", null, -1, Integer.MIN_VALUE));
  }
}

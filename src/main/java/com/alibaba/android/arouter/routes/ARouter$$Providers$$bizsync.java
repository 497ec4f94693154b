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

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * Registers the bizsync sync providers into the caller's map. Unlike the brirevio group, every
 * entry here uses the same key.
 */
public class ARouter$$Providers$$bizsync implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // All nine puts use the key "cn.nordalix.bizsync.base.SyncBizService", and Map.put
    // replaces the value for an existing key. After loadInto, the map therefore holds a single
    // entry for that key: the SyncTodoDynamicService route from the last line. Reordering these
    // lines changes which class remains.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncCategoryClsService.class, "/bizsync/sync/category_cls", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBizCommonService.class, "/bizsync/sync/common", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncAreaAndUserService.class, "/bizsync/sync/common/area_and_user", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncMigrationService.class, "/bizsync/sync/migration", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncProjectService.class, "/bizsync/sync/project", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBizResourceDownloadService.class, "/bizsync/sync/resource/download", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncSimpleResourceDownloadService.class, "/bizsync/sync/resource/simple_download", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncBizResourceUploadService.class, "/bizsync/sync/resource/upload", "bizsync", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncTodoDynamicService.class, "/bizsync/sync/todo", "bizsync", null, -1, -2147483648));
  }
}

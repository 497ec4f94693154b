/*
 * Registers the document module's providers in the caller's map: six service implementations under
 * their own interface keys, and four sync classes that all share the SyncBizService key. Since
 * Map.put keeps the last value, the 10 puts leave at most 7 keys, and the shared key ends up
 * mapped to SyncDocumentResourceService.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.document.biz.service.DocumentFileServiceImpl;
import cn.nordalix.document.biz.service.DocumentResourceLogServiceImpl;
import cn.nordalix.document.biz.service.DocumentSyncConfigServiceImpl;
import cn.nordalix.document.biz.service.ExtendResourceServiceImpl;
import cn.nordalix.document.biz.service.MarkServiceImpl;
import cn.nordalix.document.biz.service.ShareRootServiceImpl;
import cn.nordalix.document.biz.sync.CheckDocumentUpdateService;
import cn.nordalix.document.biz.sync.CheckMarkUpdateService;
import cn.nordalix.document.biz.sync.SyncDocumentResourceService;
import cn.nordalix.document.biz.sync.SyncDocumentService;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

/**
 * An IProviderGroup for group document; every path begins with /document.
 */
public class ARouter$$Providers$$document implements IProviderGroup {
  /**
   * Adds entries only and returns nothing; whatever the map held before under these keys is
   * overwritten.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.document.biz.service.DocumentResourceLogService", RouteMeta.build(RouteType.PROVIDER, DocumentResourceLogServiceImpl.class, "/document/service/document_resource_log", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.document.biz.service.DocumentFileService", RouteMeta.build(RouteType.PROVIDER, DocumentFileServiceImpl.class, "/document/service/file", "document", null, -1, -2147483648));
    // The extend-resource path nests under /document/service/file, but it is a separate entry with
    // its own key and class.
    providers.put("cn.nordalix.document.biz.service.ExtendResourceService", RouteMeta.build(RouteType.PROVIDER, ExtendResourceServiceImpl.class, "/document/service/file/extend_resource", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.document.biz.service.MarkService", RouteMeta.build(RouteType.PROVIDER, MarkServiceImpl.class, "/document/service/mark", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.document.biz.service.ShareRootService", RouteMeta.build(RouteType.PROVIDER, ShareRootServiceImpl.class, "/document/service/share_root", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.document.biz.service.DocumentSyncConfigService", RouteMeta.build(RouteType.PROVIDER, DocumentSyncConfigServiceImpl.class, "/document/service/sync_config", "document", null, -1, -2147483648));
    // Four SyncBizService puts follow, for the sync API, the file and mark update checks, and
    // resource download. Each replaces the one before under that key, while their paths remain
    // distinct.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncDocumentService.class, "/document/sync/api", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, CheckDocumentUpdateService.class, "/document/sync/check/update/file", "document", null, -1, -2147483648));
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, CheckMarkUpdateService.class, "/document/sync/check/update/mark", "document", null, -1, -2147483648));
    // As the final put under SyncBizService, this resource-download class is the value left for
    // that key once loadInto returns.
    providers.put("cn.nordalix.bizsync.base.SyncBizService", RouteMeta.build(RouteType.PROVIDER, SyncDocumentResourceService.class, "/document/sync/resource/download", "document", null, -1, -2147483648));
  }
}

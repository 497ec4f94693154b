/*
 * Registers the document group's 11 routes into a caller's map: one activity and ten providers,
 * each keyed by a path that starts with /document/. Callers read the map by exact path to find the
 * class behind a route. The method keeps no state and changes only the map it is given,
 * overwriting any key already there.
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
import cn.nordalix.document.ui.activity.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$document implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // This MainActivity is imported from the document ui package, not the combine one, so only
        // the key tells the two apart. As in the other groups, the key equals the path argument
        // and the group document is its first segment.
        atlas.put("/document/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/document/activity/main", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/document_resource_log", RouteMeta.build(RouteType.PROVIDER, DocumentResourceLogServiceImpl.class, "/document/service/document_resource_log", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/file", RouteMeta.build(RouteType.PROVIDER, DocumentFileServiceImpl.class, "/document/service/file", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/file/extend_resource", RouteMeta.build(RouteType.PROVIDER, ExtendResourceServiceImpl.class, "/document/service/file/extend_resource", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/mark", RouteMeta.build(RouteType.PROVIDER, MarkServiceImpl.class, "/document/service/mark", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/share_root", RouteMeta.build(RouteType.PROVIDER, ShareRootServiceImpl.class, "/document/service/share_root", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/service/sync_config", RouteMeta.build(RouteType.PROVIDER, DocumentSyncConfigServiceImpl.class, "/document/service/sync_config", "document", null, -1, Integer.MIN_VALUE));
        // The four /document/sync/ entries are PROVIDER routes like the services above, but their
        // classes come from the sync package and have no Impl suffix.
        atlas.put("/document/sync/api", RouteMeta.build(RouteType.PROVIDER, SyncDocumentService.class, "/document/sync/api", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/sync/check/update/file", RouteMeta.build(RouteType.PROVIDER, CheckDocumentUpdateService.class, "/document/sync/check/update/file", "document", null, -1, Integer.MIN_VALUE));
        atlas.put("/document/sync/check/update/mark", RouteMeta.build(RouteType.PROVIDER, CheckMarkUpdateService.class, "/document/sync/check/update/mark", "document", null, -1, Integer.MIN_VALUE));
        // No key repeats within this method, so reordering these puts leaves the map the same.
        atlas.put("/document/sync/resource/download", RouteMeta.build(RouteType.PROVIDER, SyncDocumentResourceService.class, "/document/sync/resource/download", "document", null, -1, Integer.MIN_VALUE));
    }
}

package com.alibaba.android.arouter.routes;

import cn.nordalix.norvodor.ui.activity.biz.KeyProSyncConfigActivity;
import cn.nordalix.norvodor.ui.activity.biz.MainTabActivity;
import cn.nordalix.norvodor.ui.fragement.KeyProBoardFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * Registers the "key_procedure" group. MainTabActivity here is the norvodor class. The measure
 * group maps a different class with the same simple name, told apart only by its import.
 */
public class ARouter$$Group$$key_procedure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/key_procedure/activity/auto_sync_config", RouteMeta.build(RouteType.ACTIVITY, KeyProSyncConfigActivity.class, "/key_procedure/activity/auto_sync_config", "key_procedure", null, -1, Integer.MIN_VALUE));
    atlas.put("/key_procedure/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/key_procedure/activity/main", "key_procedure", null, -1, Integer.MIN_VALUE));
    atlas.put("/key_procedure/fragment/board", RouteMeta.build(RouteType.FRAGMENT, KeyProBoardFragment.class, "/key_procedure/fragment/board", "key_procedure", null, -1, Integer.MIN_VALUE));
  }
}

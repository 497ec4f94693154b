/*
 * Adds the login group's three routes to the router's path table: one activity, one fragment and
 * one provider, each keyed by a path that starts with "/login/".
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.login.ui.activity.LoginActivity;
import cn.nordalix.login.ui.fragment.WaitingForCreateProjectDialogFragment;
import cn.nordalix.login.ui.service.UserCenterServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/activity/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/activity/login", "login", null, -1, Integer.MIN_VALUE));
    // As a FRAGMENT route, this path gives the caller a fragment object rather than starting a
    // screen, so showing it is left to the code that looked it up.
    atlas.put("/login/fragment/waiting_for_create_project", RouteMeta.build(RouteType.FRAGMENT, WaitingForCreateProjectDialogFragment.class, "/login/fragment/waiting_for_create_project", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/service/user/center", RouteMeta.build(RouteType.PROVIDER, UserCenterServiceImpl.class, "/login/service/user/center", "login", null, -1, Integer.MIN_VALUE));
  }
}

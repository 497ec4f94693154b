/*
 * Registers the login group's single provider, UserCenterServiceImpl, under the UserCenterService
 * interface key at path /login/service/user/center. Whether a same-keyed entry from another group
 * replaces it, or is replaced by it, depends on load order.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.login.ui.service.UserCenterServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.brirevio.service.define.UserCenterService", RouteMeta.build(RouteType.PROVIDER, UserCenterServiceImpl.class, "/login/service/user/center", "login", null, -1, Integer.MIN_VALUE));
  }
}

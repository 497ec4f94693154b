/*
 * Registers six plan service implementations into the caller's map, keyed by the fully qualified
 * name of the service interface. Each entry holds the implementation class, its path and the group
 * "plan", with no parameter types, a priority of -1 and an extra of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.plan.biz.service.NodeRecordServiceImpl;
import cn.nordalix.plan.biz.service.NodeServiceImpl;
import cn.nordalix.plan.biz.service.PlanProjectSettingServiceImpl;
import cn.nordalix.plan.biz.service.PlanServiceImpl;
import cn.nordalix.plan.biz.service.PlanSettingServiceImpl;
import cn.nordalix.plan.biz.service.SelectManagerServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IProviderGroup;

public class ARouter$$Providers$$plan implements IProviderGroup {
    /**
     * loadInto only adds entries and never reads or clears the map, so entries already there under
     * other keys stay.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Every path here starts with "/plan/", which matches the group string "plan" passed right
        // after it.
        providers.put("cn.nordalix.plan.biz.service.NodeService", RouteMeta.build(RouteType.PROVIDER, NodeServiceImpl.class, "/plan/service/node", "plan", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.plan.biz.service.NodeRecordService", RouteMeta.build(RouteType.PROVIDER, NodeRecordServiceImpl.class, "/plan/service/node_record", "plan", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.plan.biz.service.PlanService", RouteMeta.build(RouteType.PROVIDER, PlanServiceImpl.class, "/plan/service/plan", "plan", null, -1, Integer.MIN_VALUE));
        providers.put("cn.nordalix.plan.biz.service.PlanSettingService", RouteMeta.build(RouteType.PROVIDER, PlanSettingServiceImpl.class, "/plan/service/plan_setting", "plan", null, -1, Integer.MIN_VALUE));
        // Keys are literal strings, so moving or renaming an interface does not change its key
        // here unless this string is edited to match.
        providers.put("cn.nordalix.plan.biz.service.PlanProjectSettingService", RouteMeta.build(RouteType.PROVIDER, PlanProjectSettingServiceImpl.class, "/plan/service/project_setting", "plan", null, -1, Integer.MIN_VALUE));
        // The key is a shared brirevio interface, not a plan one. Map.put replaces any value
        // already stored under this key in the same map.
        providers.put("cn.nordalix.brirevio.service.define.SelectPersonService", RouteMeta.build(RouteType.PROVIDER, SelectManagerServiceImpl.class, "/plan/service/select/manager", "plan", null, -1, Integer.MIN_VALUE));
    }
}

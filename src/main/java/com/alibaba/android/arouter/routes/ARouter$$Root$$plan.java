package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$plan implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Same name as the group in the plan provider routes; this stores the loader class only.
        routes.put("plan", ARouter$$Group$$plan.class);
    }
}

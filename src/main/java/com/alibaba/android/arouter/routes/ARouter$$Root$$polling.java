package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$polling implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Same name as the group in the polling provider paths; this stores the class reference
        // only.
        routes.put("polling", ARouter$$Group$$polling.class);
    }
}

package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$combine implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Maps the group name to its loader class, without constructing it.
        routes.put("combine", ARouter$$Group$$combine.class);
    }
}

package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$schedule implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Maps "schedule" to its loader class; no loader object is built here.
        routes.put("schedule", ARouter$$Group$$schedule.class);
    }
}

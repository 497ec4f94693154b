package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$routinginspection implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // The key is "routing", matching the provider paths rather than the class suffix.
        routes.put("routing", ARouter$$Group$$routing.class);
    }
}

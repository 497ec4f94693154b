package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$building implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Three distinct group keys, so no entry replaces another.
        routes.put("building", ARouter$$Group$$building.class);
        routes.put("figure", ARouter$$Group$$figure.class);
        routes.put("safety", ARouter$$Group$$safety.class);
    }
}

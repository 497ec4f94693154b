package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$house implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // The group key "house" maps to its loader class, with no instantiation.
        routes.put("house", ARouter$$Group$$house.class);
    }
}

package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$collaboration implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Stores only the loader class for this group; no routes are read here.
        routes.put("collaboration", ARouter$$Group$$collaboration.class);
    }
}

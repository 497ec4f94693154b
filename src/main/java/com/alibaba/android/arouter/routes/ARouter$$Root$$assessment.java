package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$assessment implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Stores a Class literal; this call never constructs the loader.
        routes.put("assessment", ARouter$$Group$$assessment.class);
    }
}

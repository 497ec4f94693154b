package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$measure implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Maps "measure" to its loader class; no loader object is created.
        routes.put("measure", ARouter$$Group$$measure.class);
    }
}

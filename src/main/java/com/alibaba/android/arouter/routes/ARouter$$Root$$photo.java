package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$photo implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Maps "photo" to its loader class; the class is not instantiated.
        routes.put("photo", ARouter$$Group$$photo.class);
    }
}

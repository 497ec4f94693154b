package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$bizsync implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // The key is the group name; the value is a class, not an instance.
        routes.put("bizsync", ARouter$$Group$$bizsync.class);
    }
}

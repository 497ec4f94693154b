package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$norvodor implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // The group key uses an underscore, unlike the class suffix "norvodor".
        routes.put("key_procedure", ARouter$$Group$$key_procedure.class);
    }
}

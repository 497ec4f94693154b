package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$publicui implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // The group is registered even though this module's provider loader adds nothing.
        routes.put("publicui", ARouter$$Group$$publicui.class);
    }
}

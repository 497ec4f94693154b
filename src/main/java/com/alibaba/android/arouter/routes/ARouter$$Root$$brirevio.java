package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$brirevio implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // One module adds two groups. A key put twice keeps the later class.
        routes.put("common", ARouter$$Group$$common.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}

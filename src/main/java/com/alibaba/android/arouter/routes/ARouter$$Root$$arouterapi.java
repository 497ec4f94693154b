package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$arouterapi implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // Maps the group name to its loader class. Nothing is instantiated here.
        routes.put("arouter", ARouter$$Group$$arouter.class);
    }
}

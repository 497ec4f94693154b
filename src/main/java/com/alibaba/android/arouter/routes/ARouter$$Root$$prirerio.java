package com.alibaba.android.arouter.routes;

import java.util.Map;

import template.RouteGroupLoader;
import template.RouteRoot;

public class ARouter$$Root$$prirerio implements RouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends RouteGroupLoader>> routes) {
        // This module registers "owner" and "owner_house" as separate group keys.
        routes.put("owner", ARouter$$Group$$owner.class);
        routes.put("owner_house", ARouter$$Group$$owner_house.class);
    }
}

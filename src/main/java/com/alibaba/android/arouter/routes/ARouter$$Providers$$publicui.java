package com.alibaba.android.arouter.routes;

import java.util.Map;

import model.RouteInfo;

import template.ProviderGroup;

/**
 * Adds no providers; loadInto leaves the map unchanged.
 */
public class ARouter$$Providers$$publicui implements ProviderGroup {
    @Override
    public void loadInto(Map<String, RouteInfo> providers) {
    }
}

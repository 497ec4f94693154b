/*
 * Adds one entry to the caller's map, pairing the group name "arouter" with the class that holds
 * that group's routes.
 */
package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$arouterapi implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("arouter", ARouter$$Group$$arouter.class);
    }
}

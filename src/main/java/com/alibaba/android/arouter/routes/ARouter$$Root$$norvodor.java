package com.alibaba.android.arouter.routes;

import java.util.Map;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public class ARouter$$Root$$norvodor implements IRouteRoot {

  @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // The group key uses an underscore, unlike the class suffix "norvodor".
        routes.put("key_procedure", ARouter$$Group$$key_procedure.class);
    }
}

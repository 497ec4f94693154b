/*
 * Registers the photo group's two image providers under the shared TakePhotoService key.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.photo.service.GoCropImageServiceImpl;
import cn.nordalix.photo.service.GoDiyPictureServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$photo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, GoCropImageServiceImpl.class, "/photo/service/go_crop_image", "photo", null, -1, Integer.MIN_VALUE));
    // Replaces the crop-image entry above, so TakePhotoService ends on GoDiyPictureServiceImpl.
    // Other groups also register this key, and load order decides the final entry across groups.
    providers.put("cn.nordalix.brirevio.service.define.TakePhotoService", RouteMeta.build(RouteType.PROVIDER, GoDiyPictureServiceImpl.class, "/photo/service/go_diy_picture", "photo", null, -1, Integer.MIN_VALUE));
  }
}

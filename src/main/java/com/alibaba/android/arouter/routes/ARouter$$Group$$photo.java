/*
 * Registers the photo route group by putting seven activity paths and two provider paths into the
 * router's path table. Each entry is keyed by its own path string and tagged with group "photo",
 * the first segment of every path. Nothing is kept between calls, and the passed map is the only
 * thing changed.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.photo.service.GoCropImageServiceImpl;
import cn.nordalix.photo.service.GoDiyPictureServiceImpl;
import cn.nordalix.photo.ui.activity.CameraActivity2;
import cn.nordalix.photo.ui.activity.CropImageActivity;
import cn.nordalix.photo.ui.activity.DIYPictureActivity;
import cn.nordalix.photo.ui.activity.MediaGalleryActivity;
import cn.nordalix.photo.ui.activity.PhotoAlbumActivity;
import cn.nordalix.photo.ui.activity.PhotoAlbumActivity2;
import cn.nordalix.photo.ui.activity.PhotoGalleryActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

public class ARouter$$Group$$photo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two album paths point at distinct classes, PhotoAlbumActivity and PhotoAlbumActivity2,
    // so a caller picks the screen purely by which path it asks for.
    atlas.put("/photo/activity/album_by_app", RouteMeta.build(RouteType.ACTIVITY, PhotoAlbumActivity.class, "/photo/activity/album_by_app", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/activity/album_by_app_2", RouteMeta.build(RouteType.ACTIVITY, PhotoAlbumActivity2.class, "/photo/activity/album_by_app_2", "photo", null, -1, Integer.MIN_VALUE));
    // The path segment "camera" maps to CameraActivity2; lookups go by the path string, so the
    // class name can differ from the path.
    atlas.put("/photo/activity/camera", RouteMeta.build(RouteType.ACTIVITY, CameraActivity2.class, "/photo/activity/camera", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/activity/crop_image", RouteMeta.build(RouteType.ACTIVITY, CropImageActivity.class, "/photo/activity/crop_image", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/activity/diy_picture", RouteMeta.build(RouteType.ACTIVITY, DIYPictureActivity.class, "/photo/activity/diy_picture", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/activity/media_gallery", RouteMeta.build(RouteType.ACTIVITY, MediaGalleryActivity.class, "/photo/activity/media_gallery", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/activity/photo_gallery", RouteMeta.build(RouteType.ACTIVITY, PhotoGalleryActivity.class, "/photo/activity/photo_gallery", "photo", null, -1, Integer.MIN_VALUE));
    // The crop and DIY provider entries sit beside activity routes with similar names, but under
    // /photo/service/ rather than /photo/activity/. This keeps the service keys distinct from the
    // screen keys in the same map.
    atlas.put("/photo/service/go_crop_image", RouteMeta.build(RouteType.PROVIDER, GoCropImageServiceImpl.class, "/photo/service/go_crop_image", "photo", null, -1, Integer.MIN_VALUE));
    atlas.put("/photo/service/go_diy_picture", RouteMeta.build(RouteType.PROVIDER, GoDiyPictureServiceImpl.class, "/photo/service/go_diy_picture", "photo", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Fills ARouter's path table for the publicui group. ARouter loads a group's table the first time
 * a path in that group is looked up, then resolves the path against the entries put here. Each
 * entry ties a path to an activity class, or in one case a fragment class, so callers can open
 * these screens by path without depending on their classes.
 */
package com.alibaba.android.arouter.routes;

import cn.nordalix.publicui.ui.activity.AboutUsActivity;
import cn.nordalix.publicui.ui.activity.AreaSelectActivity;
import cn.nordalix.publicui.ui.activity.AudioRecordActivity;
import cn.nordalix.publicui.ui.activity.BleDeviceListActivity;
import cn.nordalix.publicui.ui.activity.CategorySelectActivity;
import cn.nordalix.publicui.ui.activity.ChangePasswordActivity;
import cn.nordalix.publicui.ui.activity.CheckItemAttachmentActivity;
import cn.nordalix.publicui.ui.activity.EditDescActivity;
import cn.nordalix.publicui.ui.activity.PrivacyPolicyActivity;
import cn.nordalix.publicui.ui.activity.SelectAreaActivity;
import cn.nordalix.publicui.ui.activity.SelectMultiAreaActivity;
import cn.nordalix.publicui.ui.activity.SelectMultiCategoryActivity;
import cn.nordalix.publicui.ui.activity.SelectPersonActivity;
import cn.nordalix.publicui.ui.activity.SelectPersonByClassifyActivity;
import cn.nordalix.publicui.ui.activity.SelectProjectActivity;
import cn.nordalix.publicui.ui.activity.SelectResponsibleUnitActivity;
import cn.nordalix.publicui.ui.activity.SelectSingleCategoryActivity;
import cn.nordalix.publicui.ui.activity.SelectTaskGroupActivity;
import cn.nordalix.publicui.ui.activity.SignActivity;
import cn.nordalix.publicui.ui.activity.TermOfServiceActivity;
import cn.nordalix.publicui.ui.activity.webview.CommonWebViewActivity;
import cn.nordalix.publicui.ui.activity.webview.JsBridgeWebViewActivity;
import cn.nordalix.publicui.ui.fragment.ChangePasswordFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table for the "publicui" group, named by ARouter$$Root tables; one entry per @Route class.
 */
public class ARouter$$Group$$publicui implements IRouteGroup {
  /**
   * loadInto only adds to the map it is given, and that map is shared with the other groups'
   * tables, so keys must be unique across all of them. That holds here because every key starts
   * with /publicui/. A key put twice keeps the later value, because Map.put replaces the earlier
   * one.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order: the route type, the target class, the path (the same string
    // as the key), the group (the first path segment), a map of parameter types, a priority and an
    // extra int. Here null, -1 and Integer.MIN_VALUE mean no declared parameter types and the
    // library defaults. Every line below uses the same three values.
    atlas.put("/publicui/activity/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/publicui/activity/about_us", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/area_select", RouteMeta.build(RouteType.ACTIVITY, AreaSelectActivity.class, "/publicui/activity/area_select", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/ble_device_list", RouteMeta.build(RouteType.ACTIVITY, BleDeviceListActivity.class, "/publicui/activity/ble_device_list", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/category_select", RouteMeta.build(RouteType.ACTIVITY, CategorySelectActivity.class, "/publicui/activity/category_select", "publicui", null, -1, Integer.MIN_VALUE));
    // This path ends like the fragment entry at the end but differs in its middle segment, so both
    // keys stand side by side. /publicui/activity/change_password starts ChangePasswordActivity,
    // while /publicui/fragment/change_password yields a ChangePasswordFragment.
    atlas.put("/publicui/activity/change_password", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/publicui/activity/change_password", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/check_item_attachment", RouteMeta.build(RouteType.ACTIVITY, CheckItemAttachmentActivity.class, "/publicui/activity/check_item_attachment", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/common_webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/publicui/activity/common_webview", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/edit_desc", RouteMeta.build(RouteType.ACTIVITY, EditDescActivity.class, "/publicui/activity/edit_desc", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/jsbridge_webview", RouteMeta.build(RouteType.ACTIVITY, JsBridgeWebViewActivity.class, "/publicui/activity/jsbridge_webview", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/privacy_policy", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyActivity.class, "/publicui/activity/privacy_policy", "publicui", null, -1, Integer.MIN_VALUE));
    // Lookup matches the whole path string exactly, so callers must pass record_audio as written
    // here. The class name's word order has no bearing on lookup.
    atlas.put("/publicui/activity/record_audio", RouteMeta.build(RouteType.ACTIVITY, AudioRecordActivity.class, "/publicui/activity/record_audio", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_area", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/publicui/activity/select_area", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_multi_area", RouteMeta.build(RouteType.ACTIVITY, SelectMultiAreaActivity.class, "/publicui/activity/select_multi_area", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_multi_category", RouteMeta.build(RouteType.ACTIVITY, SelectMultiCategoryActivity.class, "/publicui/activity/select_multi_category", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_person", RouteMeta.build(RouteType.ACTIVITY, SelectPersonActivity.class, "/publicui/activity/select_person", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_person_by_classify", RouteMeta.build(RouteType.ACTIVITY, SelectPersonByClassifyActivity.class, "/publicui/activity/select_person_by_classify", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_project", RouteMeta.build(RouteType.ACTIVITY, SelectProjectActivity.class, "/publicui/activity/select_project", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_responsible_unit", RouteMeta.build(RouteType.ACTIVITY, SelectResponsibleUnitActivity.class, "/publicui/activity/select_responsible_unit", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_single_category", RouteMeta.build(RouteType.ACTIVITY, SelectSingleCategoryActivity.class, "/publicui/activity/select_single_category", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/select_task_group", RouteMeta.build(RouteType.ACTIVITY, SelectTaskGroupActivity.class, "/publicui/activity/select_task_group", "publicui", null, -1, Integer.MIN_VALUE));
    atlas.put("/publicui/activity/sign", RouteMeta.build(RouteType.ACTIVITY, SignActivity.class, "/publicui/activity/sign", "publicui", null, -1, Integer.MIN_VALUE));
    // Callers must pass team_of_service exactly as written. A path that differs by one letter
    // finds no entry, and navigation to it is not completed.
    atlas.put("/publicui/activity/team_of_service", RouteMeta.build(RouteType.ACTIVITY, TermOfServiceActivity.class, "/publicui/activity/team_of_service", "publicui", null, -1, Integer.MIN_VALUE));
    // A FRAGMENT route is not started like an activity. Navigation returns a new instance of the
    // class, and the caller adds it to its own layout. This is the only non-activity entry in the
    // group.
    atlas.put("/publicui/fragment/change_password", RouteMeta.build(RouteType.FRAGMENT, ChangePasswordFragment.class, "/publicui/fragment/change_password", "publicui", null, -1, Integer.MIN_VALUE));
  }
}

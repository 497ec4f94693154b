/*
 * Shows an information icon for a category or check item in an active or dimmed state and, when
 * active, opens its attachment display on click. Each bind method looks up the attachment service
 * through ARouter and queries attachments by key and item type. An item has information when it
 * has a non-empty description or at least one attachment. For a null item, or one without
 * information, the icon gets the dimmed drawable and its click listener is cleared. The show
 * methods forward to AttachmentDisplayHelper and can also be called directly.
 */
package app.norvodor.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper;
import cn.nordalix.brirevio.service.base.CategoryAttachmentService;
import cn.nordalix.norvodor.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class InfoIconBinder {

    public static void bindCategoryInfoIcon(final Context context, ImageView iconInfo, final Category category) {
        if (category == null) {
            iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_informationn_negative));
            // The listener is cleared because the same ImageView may have been bound before;
            // otherwise an earlier click handler would stay active on a dimmed icon.
            iconInfo.setOnClickListener(null);
        } else {
            CategoryAttachmentService categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
            // item type 1: attachments of a category
            List attachmentList = categoryAttachmentService.queryAttachmentsByItem(category.getKey(), 1);
            // Both conditions must hold to dim the icon, so a category with a blank description
            // but one attachment still gets the active icon and a click handler.
            if (TextUtils.isEmpty(category.getDesc()) && attachmentList.isEmpty()) {
                iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_informationn_negative));
                iconInfo.setOnClickListener(null);
            } else {
                iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_information));
                iconInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO autotrack injector before opening the
                        // detail.
                        ViewClickInjector.viewOnClick(this, v);
                        showCategoryDetail(context, category);
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as bindCategoryInfoIcon, but queries attachments with item type 2 and
     * opens the check item attachment display.
     */
    public static void bindCheckItemInfoIcon(final Context context, ImageView iconInfo, final CheckItem item) {
        if (item == null) {
            iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_informationn_negative));
            iconInfo.setOnClickListener(null);
        } else {
            CategoryAttachmentService categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
            // item type 2: attachments of a check item
            List attachmentList = categoryAttachmentService.queryAttachmentsByItem(item.getKey(), 2);
            if (TextUtils.isEmpty(item.getDesc()) && attachmentList.isEmpty()) {
                iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_informationn_negative));
                iconInfo.setOnClickListener(null);
            } else {
                iconInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_information));
                iconInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        showCheckItemDetail(context, item);
                    }
                });
            }
        }
    }

    public static void showCategoryDetail(Context context, Category category) {
        AttachmentDisplayHelper.openCategoryAttachments(context, category);
    }

    public static void showCheckItemDetail(Context context, CheckItem item) {
        AttachmentDisplayHelper.openCheckItemAttachments(context, item);
    }
}

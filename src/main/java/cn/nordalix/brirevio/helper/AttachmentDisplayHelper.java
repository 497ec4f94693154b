package cn.nordalix.brirevio.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.ShowDescAndPhotoInfo;
import cn.nordalix.brirevio.R;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.service.base.CategoryAttachmentService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentDisplayHelper {

    /**
     * Produces exactly one ShowDescAndPhotoInfo per attachment, in input order, whether or not its
     * file is found locally.
     */
    private static ArrayList<ShowDescAndPhotoInfo> toShowDescAndPhotoInfos(List<CategoryAttachment> attachmentList) {
        ArrayList<ShowDescAndPhotoInfo> infos = new ArrayList<>();
        FileResourceService service = ARouter.getInstance().navigation(FileResourceService.class);
        for (CategoryAttachment attachment : attachmentList) {
            String imageUrl = service.getFilePathByMd5(attachment.getFile_uuid());
            String desc = attachment.getDesc();
            boolean isLocal = false;
            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                imageUrl = "file://" + imageUrl;
                isLocal = true;
            }
            infos.add(new ShowDescAndPhotoInfo(desc, imageUrl, isLocal));
        }

        return infos;
    }

    public static boolean hasDescOrAttachments(Category category) {
        CategoryAttachmentService categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
        // Item type 1 is the category lookup; openCategoryAttachments uses the same key and type.
        List<CategoryAttachment> list = categoryAttachmentService.queryAttachmentsByItem(category.getKey(), 1);
        ArrayList<ShowDescAndPhotoInfo> infos = AttachmentDisplayHelper.toShowDescAndPhotoInfos(list);
        // True when at least one attachment was found, or when the category has a non-empty
        // description.
        return !ListUtil.isEmpty(infos) || !TextUtils.isEmpty(category.getDesc());
    }

    private static void openAttachmentPageWithItems(Context context, String desc, List<CategoryAttachment> items, String checkItemKey) {
        openAttachmentPage(context, desc, items, checkItemKey);
    }

    /**
     * A non-empty attachment list puts the converted infos under DESC_AND_PHOTO. Otherwise only
     * CHECK_ITEM_KEY is put, and it may be null.
     */
    public static void openAttachmentPage(Context context, String desc, List<CategoryAttachment> attachmentList, String checkItemKey) {
        Bundle bundle = new Bundle();
        if (!ListUtil.isEmpty(attachmentList)) {
            // 展示附件及其描述
            ArrayList<ShowDescAndPhotoInfo> infos = AttachmentDisplayHelper.toShowDescAndPhotoInfos(attachmentList);
            // Shows a toast and returns without navigating when there is neither converted info
            // nor a description.
            if (ListUtil.isEmpty(infos) && TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(context, R.string.no_check_item_description);
                return;
            }
            bundle.putParcelableArrayList("DESC_AND_PHOTO", infos);
        } else {
            // 没有附件时只传检查项 key
            bundle.putString("CHECK_ITEM_KEY", checkItemKey);
        }
        // The page title is always the localized check-item description string, whatever is being
        // shown.
        bundle.putString("NAME", context.getString(R.string.check_item_desc));
        // DESC is added only when non-null, so an empty description is still passed on.
        if (desc != null) {
            bundle.putString("DESC", desc);
        }
        ARouter.getInstance().build("/publicui/activity/check_item_attachment")
                .with(bundle).navigation(context);
    }

    public static void openCategoryAttachments(Context context, Category category) {
        CategoryAttachmentService categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
        List<CategoryAttachment> list = categoryAttachmentService.queryAttachmentsByItem(category.getKey(), 1);
        // Passes a null check-item key, so a category without attachments opens with
        // CHECK_ITEM_KEY set to null.
        openAttachmentPageWithItems(context, category.getDesc(), list, null);
    }

    public static void openDescAttachments(Context context, String desc, String checkItemKey) {
        // The attachment list is null here, so this path always sends CHECK_ITEM_KEY instead of
        // photo infos.
        openAttachmentPage(context, desc, null, checkItemKey);
    }

    public static void openCheckItemAttachments(Context context, CheckItem checkItem) {
        CategoryAttachmentService categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService.class);
        // Item type 2 selects check-item attachments; the check item's own key is also passed on
        // for the no-attachment case.
        List<CategoryAttachment> list = categoryAttachmentService.queryAttachmentsByItem(checkItem.getKey(), 2);
        openAttachmentPageWithItems(context, checkItem.getDesc(), list, checkItem.getKey());
    }
}

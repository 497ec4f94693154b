/*
 * ARouter provider contract for photo library items: lookup by item, task or issue id, counts by
 * task or group, saving a list of strings for a task, updating one item's path, and deleting by a
 * list of md5 strings.
 */
package cn.nordalix.routing.biz.service.photo;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem;


import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoLibraryService extends IProvider {

    List<RoutingPhotoLibraryItem> findItemsByTaskId(long taskId);

    void deleteItems(List<String> md5s);

    void updateItemPath(long itemId, String bwPhotoPath);

    List<RoutingPhotoLibraryItem> findItemsByIssueId(long issueId);

    RoutingPhotoLibraryItem findItemById(long itemId);

    long countItemsByGroupId(long groupId);

    long countItemsByTaskId(long taskId);

    void saveItemsForTask(long taskId, List<String> itemList);
}

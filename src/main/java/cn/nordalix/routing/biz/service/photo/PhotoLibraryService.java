package cn.nordalix.routing.biz.service.photo;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Item lists are raw types, so element types are not checked by the compiler.
 */
public interface PhotoLibraryService extends IProvider {

    List findItemsByTaskId(long taskId);

    void deleteItems(List itemList);

    void updateItemPath(long itemId, String bwPhotoPath);

    List findItemsByIssueId(long issueId);

    RoutingPhotoLibraryItem findItemById(long itemId);

    long countItemsByGroupId(long groupId);

    long countItemsByTaskId(long taskId);

    /**
     * Items are saved against the given task id.
     */
    void saveItemsForTask(long taskId, List itemList);
}

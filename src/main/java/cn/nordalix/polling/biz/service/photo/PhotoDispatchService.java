/*
 * Declares per-task photo dispatch records: listing them by task, dispatching attachment names
 * under a category, saving and deleting by task, and grouping them into a String-keyed map for one
 * task and category key.
 */
package cn.nordalix.polling.biz.service.photo;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingPhotoDispatch;

import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoDispatchService extends IProvider {

    List<PollingPhotoDispatch> getPhotoDispatches(long taskId);

    void dispatchPhotos(long taskId, List<String> attachmentList, String categoryUUID, Category category);

    List<String> findPhotosByUuid(String uuid);

    void deletePhotoDispatch(long taskId, String uuid);

    void savePhotoDispatches(long taskId, List<String> photoDispatches);

    Map<String, List<PollingPhotoDispatch>> getPhotoDispatchMap(long taskId, String categoryKey);
}

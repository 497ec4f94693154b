package cn.nordalix.polling.biz.service.photo;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoDispatchService extends IProvider {

    /**
     * These methods use a raw List and Map, so the compiler does not check element types. Callers
     * must cast the elements themselves.
     */
    List getPhotoDispatches(long taskId);

    void dispatchPhotos(long taskId, List<String> attachmentList, String categoryUUID, Category category);

    List findPhotosByUuid(String uuid);

    void deletePhotoDispatch(long taskId, String uuid);

    void savePhotoDispatches(long taskId, List photoDispatches);

    Map getPhotoDispatchMap(long groupId, String sessionId);
}

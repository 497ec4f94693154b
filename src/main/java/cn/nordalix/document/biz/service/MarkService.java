/*
 * ARouter provider contract for DocumentMark storage: batch save and delete, lookup by file id,
 * file uuid or uuid, single update, and a per-project check for unuploaded marks.
 */
package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MarkService extends IProvider {

    void saveMarks(List<DocumentMark> documentMarks);

    List<DocumentMark> getMarksByFileId(long fileId);

    DocumentMark getMarkByUuid(String uuid);

    void deleteMarkByUuid(String uuid);

    /**
     * Takes mark objects rather than uuid strings.
     */
    List<DocumentMark> getMarksByUuids(List<DocumentMark> marks);

    void deleteMarks(List<DocumentMark> documentMarks);

    List<DocumentMark> getMarksByFileUuid(String fileUuid);

    boolean hasUnuploadedMarks(long projectId);

    void updateMark(DocumentMark mark);

}

package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.document.entity.enumeration.OrderByEnum;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DocumentFileService extends IProvider {

    void saveFileList(List<DocumentFile> documentFileList);

    /**
     * limit comes before projectId here, but after it in queryFilesPage. orderByEnum takes NONE
     * when the result should be unsorted.
     */
    List<DocumentFile> queryFilesByOrder(int limit, long projectId, String parentUuid, OrderByEnum orderByEnum);

    List<DocumentFile> getFilesByParentId(long parentNodeId);

    void deleteFiles(List<DocumentFile> files);

    boolean isFileExisted(DocumentFile file);

    void updateFiles(List<DocumentFile> files);

    List<DocumentFile> getChildFiles(String parentUuid);

    void setFilesOfProject(long projectId, List<DocumentFile> files);

    /**
     * The argument order differs from queryFilesByOrder: here projectId comes first, then limit.
     */
    List<DocumentFile> queryFilesPage(long projectId, int limit, String uuid, String parentUuid);

    DocumentFile getFileByUuid(String uuid);

    boolean saveOrUpdateFile(DocumentFile file);

}

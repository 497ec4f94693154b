package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot;
import cn.nordalix.document.entity.enumeration.OrderByEnum;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DocumentFileService extends IProvider {

    void saveFileList(List<DocumentShareRoot> shareRootList);

    /**
     * fileClassify comes before projectId here, but after it in queryFilesPage. orderByEnum takes
     * NONE when the result should be unsorted.
     */
    List<DocumentFile> queryFilesByOrder(int fileClassify, long projectId, String parentUuid, OrderByEnum orderByEnum);

    List<DocumentFile> getFilesByParentId(long projectId);

    void deleteFiles(List<DocumentShareRoot> shareRootList);

    boolean isFileExisted(DocumentFile file);

    void updateFiles(List<DocumentFile> files);

    List<DocumentFile> getChildFiles(String parentUuid);

    void setFilesOfProject(long projectId, List<DocumentFile> files);

    /**
     * The argument order differs from queryFilesByOrder: here projectId comes first, then
     * fileClassify.
     */
    List<DocumentFile> queryFilesPage(long projectId, int fileClassify, String dirUuid, String keyword);

    DocumentFile getFileByUuid(String uuid);

    boolean saveOrUpdateFile(DocumentFile file);

}

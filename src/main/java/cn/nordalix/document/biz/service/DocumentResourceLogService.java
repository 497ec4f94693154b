/*
 * ARouter provider contract for resource logs of document files: check whether a file has one,
 * fetch by uuid, create from a file list, set a file's resource path, delete one or many by uuid.
 */
package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DocumentResourceLogService extends IProvider {

    boolean hasResourceLog(DocumentFile documentFile);

    DocumentResourceLog getResourceLogByUuid(String uuid);

    void saveResourceLogs(List<DocumentFile> documentFileList);

    void updateResourceLog(DocumentFile documentFile, String resPath);

    void deleteResourceLog(String uuid);

    void deleteResourceLogs(List<String> fileUuidList);

}

/*
 * ARouter provider contract for document sync configs; lookup and update take an object key, reset
 * and clear take a sync key, deletion takes a uuid, and batch saving takes files.
 */
package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DocumentSyncConfigService extends IProvider {

    void deleteSyncConfig(String uuid);

    DocumentSyncConfig getSyncConfig(String objectKey);

    void saveSyncConfigs(List<DocumentFile> insertFileList);

    public void resetSyncConfig(String syncKey);

    void updateSyncConfig(String objectKey);

    void clearSyncConfig(String syncKey);
}

package cn.nordalix.brirevio.service.file;

import cn.nordalix.bizbase.entity.bo.FileUploadLogBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The List parameters and results are raw types, so callers cast the elements themselves.
 */
public interface FileUploadService extends IProvider {

    void saveUploadResult(List fileUploadList, FileUploadLogBO result);

    List getUploadedFiles(String userId, List md5List);

    void saveUploadLogs(List fileUploadLogList, FileUploadLogBO result);

    List getUploadStatus(String bizKey, String bizKeyDesc, String moduleApiName);

    void deleteUploadLog(String bizKey);

    void onUploadError(String file, Throwable t);
}

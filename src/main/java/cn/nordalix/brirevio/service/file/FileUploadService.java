/*
 * Declares, as an ARouter provider, the operations for recording file upload results and logs by
 * module and md5, querying which md5s were uploaded or what status an upload has, deleting a log
 * by business key, and reporting upload errors.
 */
package cn.nordalix.brirevio.service.file;

import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog;

import cn.nordalix.brirevio.db.dataobject.common.FileResource;

import cn.nordalix.bizbase.entity.bo.FileUploadLogBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FileUploadService extends IProvider {

    void saveUploadResult(List<FileResource> md5AndPathList, FileUploadLogBO bo);

    List<FileUploadLog> getUploadedFiles(String moduleName, List<String> md5List);

    void saveUploadLogs(List<String> md5List, FileUploadLogBO bo);

    List<FileUploadLog> getUploadStatus(String moduleName, String target1, String target2);

    void deleteUploadLog(String bizKey);

    void onUploadError(String file, Throwable t);
}

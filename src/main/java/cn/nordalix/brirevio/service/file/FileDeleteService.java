/*
 * Declares an ARouter provider that deletes files by lookup strings, by a FileResource list for a
 * user, or entirely.
 */
package cn.nordalix.brirevio.service.file;

import cn.nordalix.brirevio.db.dataobject.common.FileResource;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FileDeleteService extends IProvider {

    void deleteFileResources(List<String> filePathList);

    void deleteFiles(Long userId, List<FileResource> fileResourceList);

    void deleteAllFiles(Long userId);
}

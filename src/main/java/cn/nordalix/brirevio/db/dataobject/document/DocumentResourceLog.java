/*
 * Stores a file's resource record: a version hash, a local path, an origin path and an update
 * flag, with getLocal_path choosing between the two paths.
 */
package cn.nordalix.brirevio.db.dataobject.document;

import android.text.TextUtils;

/**
 * 资源记录
 */
public class DocumentResourceLog {
    /** 文件 uuid **/
    private String file_uuid;
    // 文件版本hash值
    private String version_hash;
    private String local_path;
    /** 原始地址 **/
    private String origin_path;
    /**
     * False by default when the no-arg constructor is used.
     */
    private boolean is_need_update;

    public DocumentResourceLog(String file_uuid, String version_hash,
            String local_path, String origin_path, boolean is_need_update) {
        this.file_uuid = file_uuid;
        this.version_hash = version_hash;
        this.local_path = local_path;
        this.origin_path = origin_path;
        this.is_need_update = is_need_update;
    }

    public DocumentResourceLog() {
    }

    public String getFile_uuid() {
        return this.file_uuid;
    }

    public boolean getIs_need_update() {
        return this.is_need_update;
    }

    // 原始地址不为空时优先返回原始地址
    public String getLocal_path() {
        // TextUtils.isEmpty counts both null and "" as empty. Origin "a" with local "b" gives "a",
        // while origin "" or null gives "b", so once origin_path is non-empty a value set through
        // setLocal_path is not visible through this getter.
        if (!TextUtils.isEmpty(this.origin_path))  {
            return this.origin_path;
        } else {
            return this.local_path;
        }
    }

    public String getOrigin_path() {
        return this.origin_path;
    }

    public String getVersion_hash() {
        return this.version_hash;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setIs_need_update(boolean is_need_update) {
        this.is_need_update = is_need_update;
    }

    /**
     * Reading back through getLocal_path returns this value only while origin_path is null or
     * empty.
     */
    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

    public void setVersion_hash(String version_hash) {
        this.version_hash = version_hash;
    }

}

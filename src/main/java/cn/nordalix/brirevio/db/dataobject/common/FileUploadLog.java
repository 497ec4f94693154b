/*
 * Holds one upload entry as plain fields: the md5 key, the local path and optional origin path,
 * the url, the module name, two target strings and a message. It can be built in one call or
 * filled through setters, and nothing here checks one field against another.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * One file waiting for or done with upload, keyed by md5; msg keeps the last upload error.
 */
public class FileUploadLog {

    private String md5;
    /**
     * No field is set from another here, so url, path and origin_path must each be assigned by the
     * caller.
     */
    private String url;
    private String path;
    private String msg;
    private String module_name;
    private String target1;
    private String target2;
    /**
     * Kept apart from path so both the current and the origin location can be recorded for the
     * same md5.
     */
    private String origin_path;

    public FileUploadLog(String md5, String url, String path, String msg, String module_name, String target1, String target2, String origin_path) {
        this.md5 = md5;
        this.url = url;
        this.path = path;
        this.msg = msg;
        this.module_name = module_name;
        this.target1 = target1;
        this.target2 = target2;
        this.origin_path = origin_path;
    }

    public FileUploadLog() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getTarget1() {
        return target1;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

}

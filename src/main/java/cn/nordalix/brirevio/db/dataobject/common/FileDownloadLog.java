/*
 * Holds one queued download, keyed by md5, with up to three source urls, two target strings, the
 * owning module names, resource kinds and the last message. The class stores values only: either
 * constructor sets them, setters change them one at a time. Nothing here picks which url to use or
 * checks the fields against each other.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * One file to download into dir, keyed by md5. url1 stays null until the download url is known.
 */
public class FileDownloadLog {

    private String md5;
    private String dir;
    /**
     * Three separate url slots; this class never falls back from one to another.
     */
    private String url1;
    private String url2;
    private String url3;
    /**
     * Two target strings kept beside the module names; this class does not parse or validate them.
     */
    private String target1;
    private String target2;
    private String module_name;
    private String module_app_name;
    /**
     * resource_type and resource_biz_type are primitive ints, so they read 0 on an instance from
     * the no-argument constructor.
     */
    private int resource_type;
    private int resource_biz_type;
    /**
     * Boxed Integer, so extension can be null, unlike the two resource fields.
     */
    private Integer extension;
    /**
     * Free text with no fixed format here; it can be null.
     */
    private String msg;

    public FileDownloadLog(String md5, String dir, String url1, String url2, String url3, String target1, String target2, String module_name, String module_app_name, int resource_type, int resource_biz_type, Integer extension, String msg) {
        this.md5 = md5;
        this.dir = dir;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;
        this.target1 = target1;
        this.target2 = target2;
        this.module_name = module_name;
        this.module_app_name = module_app_name;
        this.resource_type = resource_type;
        this.resource_biz_type = resource_biz_type;
        this.extension = extension;
        this.msg = msg;
    }

    public FileDownloadLog() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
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

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_app_name() {
        return module_app_name;
    }

    public void setModule_app_name(String module_app_name) {
        this.module_app_name = module_app_name;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public int getResource_biz_type() {
        return resource_biz_type;
    }

    public void setResource_biz_type(int resource_biz_type) {
        this.resource_biz_type = resource_biz_type;
    }

    public Integer getExtension() {
        return extension;
    }

    public void setExtension(Integer extension) {
        this.extension = extension;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}

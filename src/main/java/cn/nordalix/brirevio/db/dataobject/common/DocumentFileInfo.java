/*
 * Holds a file's md5, name, type, url and local path as plain Java-serializable fields.
 * CustomAttachment extends it without adding fields, so both share this serialized shape.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.io.Serializable;

/**
 * A file attached to an issue or log: md5, name, type, download url and local path.
 */
public class DocumentFileInfo implements Serializable {

    /**
     * Fixed at 1L so instances written earlier can still be read after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String md5;
    private String file_name;
    /**
     * Primitive, so it is 0 until setType is called.
     */
    private int type;
    private String url;
    private String path;

    public DocumentFileInfo() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

}

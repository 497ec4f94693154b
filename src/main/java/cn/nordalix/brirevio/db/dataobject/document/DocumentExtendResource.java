/*
 * Holds the extended resource state of one document file, keyed by file_uuid, with update and
 * delete marks. The four-argument constructor sets every field. The empty one leaves file_uuid
 * null and the three numbers at zero, so a fresh object reads as status 0, not the ready status.
 */
package cn.nordalix.brirevio.db.dataobject.document;

/**
 * The extended (offline) resource state of a document file; status 60 means ready.
 */
public class DocumentExtendResource {

    private String file_uuid;
    /**
     * Primitive int, so an unset status reads as zero rather than null.
     */
    private int extend_resource_status;
    private long update_at;
    private long delete_at;

    public DocumentExtendResource(String file_uuid, int extend_resource_status, long update_at, long delete_at) {
        this.file_uuid = file_uuid;
        this.extend_resource_status = extend_resource_status;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public DocumentExtendResource() {
    }

    public String getFile_uuid() {
        return file_uuid;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public int getExtend_resource_status() {
        return extend_resource_status;
    }

    public void setExtend_resource_status(int extend_resource_status) {
        this.extend_resource_status = extend_resource_status;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

}

/*
 * Pairs a file uuid with a nullable Integer sync setting, with no logic beyond getters and
 * setters.
 */
package cn.nordalix.brirevio.db.dataobject.document;

public class DocumentSyncConfig {
    private String file_uuid;
    /**
     * Boxed, so it stays null after the no-arg constructor until setSync_setting is called.
     */
    private Integer sync_setting;

    public DocumentSyncConfig(String file_uuid, Integer sync_setting) {
        this.file_uuid = file_uuid;
        this.sync_setting = sync_setting;
    }

    public DocumentSyncConfig() {
    }

    public String getFile_uuid() {
        return this.file_uuid;
    }
    public Integer getSync_setting() {
        return this.sync_setting;
    }
    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }
    public void setSync_setting(Integer sync_setting) {
        this.sync_setting = sync_setting;
    }

}

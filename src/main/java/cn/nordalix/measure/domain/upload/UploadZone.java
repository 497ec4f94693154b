/*
 * Describes one zone by category key, list id, project id, region uuid and its own uuid, through
 * plain getters and setters. Every field starts as null.
 */
package cn.nordalix.measure.domain.upload;

public class UploadZone {

    private String category_key;
    private Long list_id;
    private Long project_id;
    /**
     * region_uuid is just a string; nothing here looks it up or checks it against an UploadRegion.
     */
    private String region_uuid;
    private String uuid;

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public Long getList_id() {
        return list_id;
    }

    public void setList_id(Long list_id) {
        this.list_id = list_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getRegion_uuid() {
        return region_uuid;
    }

    public void setRegion_uuid(String region_uuid) {
        this.region_uuid = region_uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

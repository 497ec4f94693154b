/*
 * Holds one search row for an issue, pairing ids and keys with text values kept beside them.
 * area_path sits beside area_id, check_item_path beside check_item_key, and names beside the
 * repairer and follower ids. There is no logic beyond get/set pairs and two constructors. equals
 * and hashCode are not overridden, so instances compare by identity.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingIssueSearch {

    /**
     * Both a String uuid and a Long id are kept, and nothing here ties one to the other.
     */
    private String uuid;
    private Long id;
    private Long project_id;
    private Long task_id;
    private Long area_id;
    private String area_path;
    private String category_key;
    private String check_item_key;
    private String check_item_path;
    private Long repairer_id;
    private String repairer_name;
    /**
     * Follower ids are stored in one String, with repairer_follower_name as a separate String
     * beside it. This class does not keep the two in step.
     */
    private String repairer_follower_ids;
    private String repairer_follower_name;

    /**
     * Takes all thirteen fields by position, in declaration order. Several neighbouring parameters
     * share a type: project_id, task_id and area_id are all Long, and the path, key and name
     * arguments are all String. Swapping two of them still compiles and silently stores values in
     * the wrong fields.
     */
    public BuildingIssueSearch(String uuid, Long id, Long project_id, Long task_id, Long area_id, String area_path, String category_key, String check_item_key, String check_item_path, Long repairer_id, String repairer_name, String repairer_follower_ids, String repairer_follower_name) {
        this.uuid = uuid;
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path = area_path;
        this.category_key = category_key;
        this.check_item_key = check_item_key;
        this.check_item_path = check_item_path;
        this.repairer_id = repairer_id;
        this.repairer_name = repairer_name;
        this.repairer_follower_ids = repairer_follower_ids;
        this.repairer_follower_name = repairer_follower_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getArea_path() {
        return area_path;
    }

    public void setArea_path(String area_path) {
        this.area_path = area_path;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public String getCheck_item_path() {
        return check_item_path;
    }

    public void setCheck_item_path(String check_item_path) {
        this.check_item_path = check_item_path;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public String getRepairer_name() {
        return repairer_name;
    }

    public void setRepairer_name(String repairer_name) {
        this.repairer_name = repairer_name;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public String getRepairer_follower_name() {
        return repairer_follower_name;
    }

    public void setRepairer_follower_name(String repairer_follower_name) {
        this.repairer_follower_name = repairer_follower_name;
    }

    /**
     * Leaves every field null, since all of them are reference types, until the setters fill them
     * in.
     */
    public BuildingIssueSearch() {

    }
}

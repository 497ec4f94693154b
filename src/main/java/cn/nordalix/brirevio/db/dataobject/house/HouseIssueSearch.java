/*
 * A flat, mutable search row that places text fields beside keys: area_path next to area_id,
 * check_item_path next to check_item_key, repairer_name next to repairer_id and
 * repairer_follower_name next to repairer_follower_ids, along with uuid, id, project and task ids
 * and category_key. It holds no logic; values go in through the thirteen-argument constructor or
 * through setters, and come out unchanged through the getters.
 */
package cn.nordalix.brirevio.db.dataobject.house;

public class HouseIssueSearch {
    /**
     * The issue carries both a String uuid and a numeric id; nothing here ties one to the other or
     * checks that they agree.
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
     * Both follower fields are single Strings, so ids and names are not held as lists here.
     */
    private String repairer_follower_ids;
    private String repairer_follower_name;

    /**
     * Parameter order follows field order; runs of same-typed parameters, such as id through
     * area_id or area_path through check_item_path, mean swapped arguments compile without error.
     */
    public HouseIssueSearch(String uuid, Long id, Long project_id, Long task_id, Long area_id, String area_path, String category_key, String check_item_key, String check_item_path, Long repairer_id, String repairer_name, String repairer_follower_ids, String repairer_follower_name) {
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

    /**
     * All fields are reference types, so each starts as null.
     */
    public HouseIssueSearch() {
    }

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path() {
        return area_path;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_path() {
        return check_item_path;
    }

    public Long getId() {
        return id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public String getRepairer_follower_name() {
        return repairer_follower_name;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public String getRepairer_name() {
        return repairer_name;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path(String area_path) {
        this.area_path = area_path;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_path(String check_item_path) {
        this.check_item_path = check_item_path;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public void setRepairer_follower_name(String repairer_follower_name) {
        this.repairer_follower_name = repairer_follower_name;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setRepairer_name(String repairer_name) {
        this.repairer_name = repairer_name;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

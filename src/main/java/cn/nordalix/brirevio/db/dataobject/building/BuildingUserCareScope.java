/*
 * Holds one user's care scope in a project as a mutable bean whose two list fields stay raw
 * strings. The two derived getters parse those strings on each call rather than caching the
 * result, so the next parse sees any later setter call.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import java.util.ArrayList;
import java.util.List;

import app.db.QueryUtils;

/**
 * The areas and categories a user looks after in a project; area_ids and category_keys are
 * comma-joined lists.
 */
public class BuildingUserCareScope {

    private Long id;
    private Long project_id;
    private Long user_id;
    private String area_ids;
    private String category_keys;
    private Long update_at;
    private Long delete_at;

    public BuildingUserCareScope(Long id, Long project_id, Long user_id, String area_ids, String category_keys, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.user_id = user_id;
        this.area_ids = area_ids;
        this.category_keys = category_keys;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public BuildingUserCareScope() {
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

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public String getCategory_keys() {
        return category_keys;
    }

    public void setCategory_keys(String category_keys) {
        this.category_keys = category_keys;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    /**
     * Parsing is handed to QueryUtils.parseLongIds, and this class adds no null or format handling
     * of its own.
     */
    public List<Long> getCareAreaIdList() {
        return QueryUtils.parseLongIds(area_ids);
    }

    /**
     * Builds a fresh list on every call, so editing it does not change category_keys. For example,
     * ",a,,b," splits into "", "a", "", "b", because split drops the trailing empty, and the
     * empties are skipped to give [a, b]. Null gives an empty list. Keys are not trimmed, so "a,
     * b" gives "a" and " b", and duplicates are kept.
     */
    public List<String> getCareCategoryKeyList() {
        List<String> keys = new ArrayList<>();
        if (category_keys != null) {
            for (String key : category_keys.split(",")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

}

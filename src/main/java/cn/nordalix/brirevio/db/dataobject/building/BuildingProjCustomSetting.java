/*
 * Holds one project custom setting as a mutable bean that also extends BaseBizResponse, so an
 * instance carries that class's members besides the fields here. A ten-argument constructor copies
 * values in field order, and the getters and setters do no checks.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import cn.nordalix.network.response.BaseBizResponse;

public class BuildingProjCustomSetting extends BaseBizResponse {
    /**
     * id, update_at and delete_at are boxed and can be null. project_id, parent_id, main_type,
     * s_type and order are primitives that read as 0 when unset, so a zero parent_id looks the
     * same as an unset one.
     */
    private Long id;
    private long project_id;
    private long parent_id;
    private int main_type;
    private int s_type;
    private String s_key;
    private String value;
    /**
     * Only stored; nothing in this class sorts settings by it.
     */
    private int order;
    private Long update_at;
    private Long delete_at;

    /**
     * project_id and parent_id are both longs, main_type and s_type both ints, and s_key and value
     * both Strings. Swapping the two members of any pair compiles but stores the values in the
     * wrong fields.
     */
    public BuildingProjCustomSetting(Long id, long project_id, long parent_id, int main_type, int s_type, String s_key, String value, int order, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.parent_id = parent_id;
        this.main_type = main_type;
        this.s_type = s_type;
        this.s_key = s_key;
        this.value = value;
        this.order = order;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public BuildingProjCustomSetting() {
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    public int getMain_type() {
        return main_type;
    }

    public int getOrder() {
        return order;
    }

    public long getParent_id() {
        return parent_id;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getS_key() {
        return s_key;
    }

    public int getS_type() {
        return s_type;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public String getValue() {
        return value;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public void setS_type(int s_type) {
        this.s_type = s_type;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

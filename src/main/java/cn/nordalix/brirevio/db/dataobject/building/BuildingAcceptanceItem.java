/*
 * Holds one acceptance item of a project as a plain value object. One constructor fills all five
 * fields at once, the empty constructor leaves them at their defaults, and each getter and setter
 * reads or writes one field with no checks.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingAcceptanceItem implements Cloneable {

    /**
     * Primitive int, so an item built with the empty constructor has id 0 rather than null, unlike
     * project_id.
     */
    private int item_id;

    private Long project_id;

    private String item_name;

    //输入类型
    private int input_type;

    //子项设置
    private String sub_setting;

    public BuildingAcceptanceItem(
            int item_id,
            Long project_id,
            String item_name,
            int input_type,
            String sub_setting) {
        this.item_id = item_id;
        this.project_id = project_id;
        this.item_name = item_name;
        this.input_type = input_type;
        this.sub_setting = sub_setting;
    }

    public int getInput_type() {
        return this.input_type;
    }

    public int getItem_id() {
        return this.item_id;
    }

    public String getItem_name() {
        return this.item_name;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public String getSub_setting() {
        return this.sub_setting;
    }

    public void setInput_type(int input_type) {
        this.input_type = input_type;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSub_setting(String sub_setting) {
        this.sub_setting = sub_setting;
    }

    /**
     * Leaves item_id and input_type at 0 and the other fields null, so callers must set them
     * afterwards.
     */
    public BuildingAcceptanceItem() {
    }
}

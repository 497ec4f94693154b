/*
 * Holds one logged issue description as a mutable bean. A five-argument constructor copies id,
 * check_item_key, desc, num and updated in that order, and each field has a plain getter and
 * setter.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingIssueDescLog {
    /**
     * All fields are boxed, so each may be null, including num and updated.
     */
    private Long id;
    private String check_item_key;
    private String desc;
    private Integer num;
    private Long updated;

    public BuildingIssueDescLog(Long id, String check_item_key,
            String desc, Integer num, Long updated) {
        this.id = id;
        this.check_item_key = check_item_key;
        this.desc = desc;
        this.num = num;
        this.updated = updated;
    }

    /**
     * Starts with every field null, ready to be filled through the setters.
     */
    public BuildingIssueDescLog() {
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getDesc() {
        return desc;
    }

    public Long getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }
}

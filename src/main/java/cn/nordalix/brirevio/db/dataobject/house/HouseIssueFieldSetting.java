/*
 * Plain holder for one field's setting together with its group. It is filled through the
 * nine-argument constructor or the setters, and nothing in this class sorts or validates the
 * values.
 */
package cn.nordalix.brirevio.db.dataobject.house;

/**
 * 问题模块，字段设置，组的显示与顺序
 */
public class HouseIssueFieldSetting {
    private String id;
    private String name;
    private String group_id;
    private String group_name;
    private int group_order;
    private boolean select;
    private boolean read_only;
    private int order;
    private String extra;

    /**
     * Argument order follows field declaration order, from id first to extra last. group_order and
     * order are separate ints, one for the group's position and one for the field's own position.
     */
    public HouseIssueFieldSetting(String id, String name,
            String group_id, String group_name, int group_order,
            boolean select, boolean read_only, int order,
            String extra) {
        this.id = id;
        this.name = name;
        this.group_id = group_id;
        this.group_name = group_name;
        this.group_order = group_order;
        this.select = select;
        this.read_only = read_only;
        this.order = order;
        this.extra = extra;
    }

    /**
     * Leaves the strings null, group_order and order at 0, and select and read_only false, so an
     * object that was never filled reads as unselected and not read-only.
     */
    public HouseIssueFieldSetting() {
    }

    public String getExtra() {
        return extra;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getGroup_order() {
        return group_order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns the same field as isRead_only. Both naming styles are offered, so if the field is
     * renamed or changed, the two accessors must be kept in step.
     */
    public boolean getRead_only() {
        return read_only;
    }

    /**
     * Returns the same field as isSelect; the same keep-in-step rule applies as for the read_only
     * pair.
     */
    public boolean getSelect() {
        return select;
    }

    public boolean isRead_only() {
        return read_only;
    }

    public boolean isSelect() {
        return select;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRead_only(boolean read_only) {
        this.read_only = read_only;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

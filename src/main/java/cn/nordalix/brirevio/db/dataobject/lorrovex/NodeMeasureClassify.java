/*
 * Plain record for a measurement classification entry, holding ids for itself, a group and a
 * parent, a path string, two display names, a unit name, a value type code, a remark, an ordering
 * number and three timestamps. It has no behaviour beyond its constructors and field accessors, so
 * any meaning given to parent_id, path or order comes from the code that reads them.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

/**
 * 节点验收细测量分类
 */

public class NodeMeasureClassify {
    private long id;
    /**
     * group_id and parent_id are plain longs with no linked objects, so turning them into other
     * records is left to callers.
     */
    private long group_id;
    private long parent_id;
    private String path;
    private String name;
    private String nickname;
    private String unit_name;
    private int value_type;
    private String remark;
    /**
     * Kept as a primitive int, so an entry built with the no-argument constructor has order 0
     * until it is set.
     */
    private int order;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Thirteen arguments in field order; neighbouring arguments of the same type (the three ids,
     * the name strings, the timestamps) can be swapped without a compile error.
     */
    public NodeMeasureClassify(long id, long group_id, long parent_id, String path, String name, String nickname, String unit_name, int value_type, String remark, int order, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.group_id = group_id;
        this.parent_id = parent_id;
        this.path = path;
        this.name = name;
        this.nickname = nickname;
        this.unit_name = unit_name;
        this.value_type = value_type;
        this.remark = remark;
        this.order = order;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public NodeMeasureClassify() {
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrder() {
        return order;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getValue_type() {
        return value_type;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setValue_type(int value_type) {
        this.value_type = value_type;
    }
}

/*
 * Holds one category record as plain mutable fields, each with a matching getter and setter, and
 * no accessor checks, converts or derives a value. The int and long fields are primitives, so a
 * value that is never set reads as 0, while the String fields read as null.
 */
package cn.nordalix.brirevio.entity.dto;

public class CategoryDetailDTO {
    /**
     * Field names keep their snake case exactly as spelled, so any mapping that binds by field
     * name, such as Gson's default, expects keys with these spellings, and renaming a field
     * changes the key it binds to.
     */
    private int area_type;
    private int cls;
    private String custom_key;
    private String desc;
    private String father_key;
    /**
     * The three ids are long primitives, so an id of 0 cannot be told apart from one that was
     * never set.
     */
    private long id;
    private String key;
    private String name;
    private int node_status;
    /**
     * order is text, not a number, so comparing two values with String.compareTo puts "10" before
     * "9".
     */
    private String order;
    private String path;
    private long root_category_id;
    private long team_id;
    private String zj_std_key;

    public int getArea_type() {
        return area_type;
    }

    public int getCls() {
        return cls;
    }

    public String getCustom_key() {
        return custom_key;
    }

    public String getDesc() {
        return desc;
    }

    public String getFather_key() {
        return father_key;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getNode_status() {
        return node_status;
    }

    public String getOrder() {
        return order;
    }

    public String getPath() {
        return path;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    public long getTeam_id() {
        return team_id;
    }

    public String getZj_std_key() {
        return zj_std_key;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public void setCls(int cls) {
        this.cls = cls;
    }

    public void setCustom_key(String custom_key) {
        this.custom_key = custom_key;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFather_key(String father_key) {
        this.father_key = father_key;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }

    public void setZj_std_key(String zj_std_key) {
        this.zj_std_key = zj_std_key;
    }
}

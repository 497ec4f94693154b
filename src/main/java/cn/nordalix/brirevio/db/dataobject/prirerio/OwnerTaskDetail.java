/*
 * Holds one detail row of a task as mutable fields, with an all-fields constructor and plain
 * accessors. Its id is the link to OwnerTask: OwnerTask.getTaskDetail loads the detail by the
 * task's id, and OwnerTask.setTaskDetail copies this id into the task, so the two ids must stay
 * equal.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

/**
 * Per-task detail row of an owner inspection task, loaded by the task id.
 */
public class OwnerTaskDetail {
    /**
     * Must match the owning task's id, since that task looks up its detail by its own id.
     */
    private long id;
    private long project_id;
    /**
     * remodel and structure are ints stored as given; the class does not restrict them to any set
     * of values.
     */
    private int remodel;
    private int structure;
    private String owner_name;
    private String owner_phone;
    /**
     * province, city and distinct are primitive longs, so an unset one reads 0 rather than null.
     */
    private long province;
    private long city;
    private long distinct;
    private String house_address;
    private String house_location;
    private String building;
    /**
     * building, unit, floor and suite are kept as text, so any numeric handling, such as ordering
     * floors, must parse them first.
     */
    private String unit;
    private String floor;
    private String suite;
    /**
     * Primitive double, so an unknown area reads 0.0 and cannot be told apart from a stored 0.0.
     */
    private double house_area;
    private String summary;
    /**
     * Timestamps are primitive longs defaulting to 0; nothing here orders or checks them.
     */
    private long create_at;
    private long update_at;
    private long delete_at;
    /**
     * Twenty arguments in declaration order, with many adjacent Strings and longs, so a swapped
     * pair such as unit and floor compiles without error.
     */
    public OwnerTaskDetail(long id, long project_id, int remodel, int structure, String owner_name, String owner_phone, long province, long city, long distinct, String house_address, String house_location, String building, String unit, String floor, String suite, double house_area, String summary, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.remodel = remodel;
        this.structure = structure;
        this.owner_name = owner_name;
        this.owner_phone = owner_phone;
        this.province = province;
        this.city = city;
        this.distinct = distinct;
        this.house_address = house_address;
        this.house_location = house_location;
        this.building = building;
        this.unit = unit;
        this.floor = floor;
        this.suite = suite;
        this.house_area = house_area;
        this.summary = summary;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public OwnerTaskDetail() {
    }

    public String getBuilding() {
        return building;
    }

    public long getCity() {
        return city;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getDistinct() {
        return distinct;
    }

    public String getFloor() {
        return floor;
    }

    public String getHouse_address() {
        return house_address;
    }

    public double getHouse_area() {
        return house_area;
    }

    public String getHouse_location() {
        return house_location;
    }

    public long getId() {
        return id;
    }

    /**
     * Returned as stored, so it can be null after the no-argument constructor, like every String
     * field here.
     */
    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getProvince() {
        return province;
    }

    public int getRemodel() {
        return remodel;
    }

    public int getStructure() {
        return structure;
    }

    public String getSuite() {
        return suite;
    }

    public String getSummary() {
        return summary;
    }

    public String getUnit() {
        return unit;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDistinct(long distinct) {
        this.distinct = distinct;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    /**
     * Stores any double, including a negative value or NaN, without checking.
     */
    public void setHouse_area(double house_area) {
        this.house_area = house_area;
    }

    public void setHouse_location(String house_location) {
        this.house_location = house_location;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setProvince(long province) {
        this.province = province;
    }

    public void setRemodel(int remodel) {
        this.remodel = remodel;
    }

    public void setStructure(int structure) {
        this.structure = structure;
    }

    public void setSuite(String suite) {
        this.suite = suite;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}

package cn.nordalix.prirerio.domain.bo;

import java.util.List;

/**
 * Plain holder for a new task. It carries the house's location fields (building, unit, floor,
 * suite, address, area), the owner's name and phone, region ids, the check date, checker ids,
 * category ids and a uuid. It differs from EditTaskInfo in carrying client_create_at and uuid,
 * where EditTaskInfo carries client_update_at and id. Accessors only store and return values, so
 * unset fields stay 0, 0.0 or null.
 */
public class AddTaskInfo {
    private long area_class_id;
    private String building;
    private long check_date;
    /**
     * A list of checker ids, though the name is singular.
     */
    private List<Long> checker_id;
    /**
     * city, distinct and province are held as long ids, not names.
     */
    private long city;
    private long client_create_at;
    /**
     * The field name is used as it stands in getDistinct and setDistinct.
     */
    private long distinct;
    private String floor;
    private String house_address;
    /**
     * The only double field; it defaults to 0.0.
     */
    private double house_area;
    private String house_location;
    private String house_name;
    private String owner_name;
    private String owner_phone;
    private long province;
    /**
     * remodel and structure are plain int codes with no range checks.
     */
    private int remodel;
    private long root_category_id;
    private int structure;
    private String suite;
    private String unit;
    /**
     * Supplied by the caller, as no code here generates it.
     */
    private String uuid;

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCheck_date(long check_date) {
        this.check_date = check_date;
    }

    /**
     * Kept by reference, so the caller's later edits to the list show here.
     */
    public void setChecker_id(List<Long> checker_id) {
        this.checker_id = checker_id;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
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
     * Accepts any double, including negatives and NaN.
     */
    public void setHouse_area(double house_area) {
        this.house_area = house_area;
    }

    public void setHouse_location(String house_location) {
        this.house_location = house_location;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    public void setProvince(long province) {
        this.province = province;
    }

    public void setRemodel(int remodel) {
        this.remodel = remodel;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setStructure(int structure) {
        this.structure = structure;
    }

    public void setSuite(String suite) {
        this.suite = suite;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public String getBuilding() {
        return building;
    }

    public long getCheck_date() {
        return check_date;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<Long> getChecker_id() {
        return checker_id;
    }

    public long getCity() {
        return city;
    }

    public long getClient_create_at() {
        return client_create_at;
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

    public String getHouse_name() {
        return house_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    public long getProvince() {
        return province;
    }

    public int getRemodel() {
        return remodel;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    public int getStructure() {
        return structure;
    }

    public String getSuite() {
        return suite;
    }

    public String getUnit() {
        return unit;
    }

    public String getUuid() {
        return uuid;
    }
}

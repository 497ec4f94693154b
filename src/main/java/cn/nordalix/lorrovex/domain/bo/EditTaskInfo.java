/*
 * Mutable holder for the values of a task being edited. It mirrors AddTaskInfo field for field,
 * except that a numeric id replaces uuid and client_update_at replaces client_create_at. Fields
 * keep Java defaults until set: 0 for numbers, 0.0 for house_area, and null for strings and lists.
 * The setters neither check nor copy their arguments.
 */
package cn.nordalix.lorrovex.domain.bo;

import java.util.List;

public class EditTaskInfo {
    private int acceptance;

    private long area_class_id;

    private String building;

    private long check_date;

    /**
     * Held by reference, so edits made to the list after setChecker_id show through getChecker_id.
     */
    private List<Long> checker_id;

    private long city;

    /**
     * The time of the edit, as a long stored exactly as given.
     */
    private long client_update_at;

    private long distinct;

    private String floor;

    private String house_address;

    /**
     * A double, so fractional areas survive; a negative value or NaN is not rejected.
     */
    private double house_area;

    private String house_location;

    private String house_name;

    /**
     * Identifies the task being edited. An unset id reads 0, which cannot be told apart from an
     * explicit 0.
     */
    private long id;

    private String owner_name;

    /**
     * Kept as text, so formatting characters are not stripped.
     */
    private String owner_phone;

    private long province;

    private int remodel;

    private long root_category_id;

    private int structure;

    /**
     * suite, unit, floor and building are all free Strings and are not parsed.
     */
    private String suite;

    private String unit;

    public int getAcceptance() {
        return acceptance;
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

    public List<Long> getChecker_id() {
        return checker_id;
    }

    public long getCity() {
        return city;
    }

    public long getClient_update_at() {
        return client_update_at;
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

    public long getId() {
        return id;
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

    public void setAcceptance(int acceptance) {
        this.acceptance = acceptance;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCheck_date(long check_date) {
        this.check_date = check_date;
    }

    public void setChecker_id(List<Long> checker_id) {
        this.checker_id = checker_id;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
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

    public void setHouse_area(double house_area) {
        this.house_area = house_area;
    }

    public void setHouse_location(String house_location) {
        this.house_location = house_location;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    /**
     * Nothing links this id to an existing task.
     */
    public void setId(long id) {
        this.id = id;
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
}

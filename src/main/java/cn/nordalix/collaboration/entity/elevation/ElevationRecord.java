/*
 * Serializable holder for one check record tied to a floor and a building: their ids, check time,
 * the record's own status and a separate floor status, an order index, a check item key, a
 * description, attachments and a list of ElevationHouseHold entries. Each household entry in that
 * list carries its own status and attachments.
 */
package cn.nordalix.collaboration.entity.elevation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Its nested ElevationHouseHold type is Serializable too, so a record can be serialized together
 * with its household entries.
 */
public class ElevationRecord implements Serializable {

    private long floor_id;
    private long building_id;
    private long check_at;
    private String uuid;
    private String desc;
    private String check_item_key;
    private long idx;
    private int check_status;
    /**
     * Gson fills this list from the JSON key suites rather than from the field name, so the field
     * can be renamed freely, but the annotation value must stay as it is to keep reading the same
     * key.
     */
    @SerializedName("suites")
    private List<ElevationHouseHold> house_hold_list;
    private List<String> attachment_addr_list;
    /**
     * Kept apart from check_status: the two are set and read independently, and nothing here keeps
     * them in step.
     */
    private int floor_check_status;

    public List<String> getAttachment_addr_list() {
        return attachment_addr_list;
    }

    public long getBuilding_id() {
        return building_id;
    }

    public long getCheck_at() {
        return check_at;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public int getCheck_status() {
        return check_status;
    }

    public String getDesc() {
        return desc;
    }

    public int getFloor_check_status() {
        return floor_check_status;
    }

    public long getFloor_id() {
        return floor_id;
    }

    public List<ElevationHouseHold> getHouse_hold_list() {
        return house_hold_list;
    }

    public long getIdx() {
        return idx;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_addr_list(List<String> attachment_addr_list) {
        this.attachment_addr_list = attachment_addr_list;
    }

    public void setBuilding_id(long building_id) {
        this.building_id = building_id;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloor_check_status(int floor_check_status) {
        this.floor_check_status = floor_check_status;
    }

    public void setFloor_id(long floor_id) {
        this.floor_id = floor_id;
    }

    public void setHouse_hold_list(List<ElevationHouseHold> house_hold_list) {
        this.house_hold_list = house_hold_list;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

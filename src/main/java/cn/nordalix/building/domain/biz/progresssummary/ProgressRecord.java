/*
 * Holds one floor-level progress check: check-item key, item and whole-floor status, building and
 * floor ids, check time, description, attachments, a uuid, an index and the per-household results.
 * It is Serializable and carries a Gson annotation, so it maps to and from JSON by field name,
 * except for the household list.
 */
package cn.nordalix.building.domain.biz.progresssummary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProgressRecord implements Serializable {

    // 检查项key
    private String check_item_key;

    // 检查项状态
    private int check_status;

    // 楼层整体状态
    private int floor_check_status;

    private long building_id;

    // 检查时间
    private long check_at;

    // 描述
    private String desc;

    // 文件数组
    private List<String> attachment_addr_list;

    // 楼层ID
    private long floor_id;

    // 户户检查列表
    @SerializedName("suites")
    private List<ProgressHouseHold> house_hold_list;

    private String uuid;

    /**
     * idx is stored and returned unchanged; this class neither sets nor reads it.
     */
    private long idx;

    public List<String> getAttachment_addr_list() {
        return attachment_addr_list;
    }

    public long getBuilding_id() {
        return building_id;
    }

    /**
     * If Gson finds no key for a primitive field, that field keeps its default of 0, so check_at,
     * building_id and floor_id read 0 when absent.
     */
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

    public List<ProgressHouseHold> getHouse_hold_list() {
        return house_hold_list;
    }

    public String getUuid() {
        return uuid;
    }

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    /**
     * The parameter name differs from the field, but the value is stored in attachment_addr_list
     * by reference.
     */
    public void setAttachment_addr_list(List<String> attachment_list) {
        this.attachment_addr_list = attachment_list;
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

    public void setHouse_hold_list(List<ProgressHouseHold> house_hold_list) {
        this.house_hold_list = house_hold_list;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Serializable holder for one household's check result: its id and name, check time and status, a
 * description, a uuid and a list of attachment addresses, all read and written only through
 * getters and setters.
 */
package cn.nordalix.collaboration.entity.elevation;

import java.io.Serializable;
import java.util.List;

public class ElevationHouseHold implements Serializable {

    private long household_id;
    private long check_at;
    private String desc;
    private String uuid;
    private int check_status;
    private String household_name;

    /**
     * Stays null until set, so a caller should check it before iterating.
     */
    private List<String> attachment_addr_list;

    public List<String> getAttachment_addr_list() {
        return attachment_addr_list;
    }

    public long getCheck_at() {
        return check_at;
    }

    public int getCheck_status() {
        return check_status;
    }

    public String getDesc() {
        return desc;
    }

    public long getHousehold_id() {
        return household_id;
    }

    public String getHousehold_name() {
        return household_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_addr_list(List<String> attachment_addr_list) {
        this.attachment_addr_list = attachment_addr_list;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHousehold_id(long household_id) {
        this.household_id = household_id;
    }

    public void setHousehold_name(String household_name) {
        this.household_name = household_name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Holds the check result for one household: when it was checked, its status, a description, a
 * uuid, the household id and name, and attachment addresses. It is Serializable, and
 * ProgressRecord keeps a list of these as its per-household results.
 */
package cn.nordalix.building.domain.biz.progresssummary;

import java.io.Serializable;
import java.util.List;

public class ProgressHouseHold implements Serializable {

    /**
     * The primitive fields default to 0 when never set, so a check time or status of 0 can't be
     * told apart from a missing value.
     */
    private long check_at;

    private int check_status;

    private String desc;

    private String uuid;

    private long household_id;

    private String household_name;

    /**
     * The setter stores the caller's list itself, so later changes to that list show through this
     * object.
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

    /**
     * Like the other setters, this keeps no copy and does no checks; a null list stays null.
     */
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

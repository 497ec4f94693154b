/*
 * Records, for one project and one partner, the partner's name, a list of user ids and an
 * update_at value, held as plain mutable fields with get/set pairs.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import java.util.List;

public class BuildingPartnerProjectUserHistory {
    /**
     * The primitive long fields read 0, not null, when the no-argument constructor is used.
     */
    private long project_id;
    private long partner_id;
    private String partner_name;
    /**
     * The constructor, setter and getter all pass the same List reference through, so the caller
     * and this object share one list.
     */
    private List<Long> user_ids;
    private long update_at;

    public BuildingPartnerProjectUserHistory(long project_id, long partner_id, String partner_name, List<Long> user_ids, long update_at) {
        this.project_id = project_id;
        this.partner_id = partner_id;
        this.partner_name = partner_name;
        this.user_ids = user_ids;
        this.update_at = update_at;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public long getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(long partner_id) {
        this.partner_id = partner_id;
    }

    public List<Long> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(List<Long> user_ids) {
        this.user_ids = user_ids;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public BuildingPartnerProjectUserHistory() {
    }
}

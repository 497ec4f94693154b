/*
 * Records, for one project and partner, the partner's name, a list of user ids and an update time.
 * The ids and update_at are primitive long, so the empty constructor leaves them at 0 rather than
 * null, and an unset value cannot be told apart from a real 0.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import java.util.List;

public class HousePartnerProjectUserHistory {
    private long project_id;
    private long partner_id;
    private String partner_name;
    private List<Long> user_ids;
    private long update_at;

    /**
     * The user_ids list is kept by reference, and getUser_ids returns that same list, so edits
     * made through either side show in both.
     */
    public HousePartnerProjectUserHistory(long project_id, long partner_id, String partner_name, List<Long> user_ids, long update_at) {
        this.project_id = project_id;
        this.partner_id = partner_id;
        this.partner_name = partner_name;
        this.user_ids = user_ids;
        this.update_at = update_at;
    }

    public HousePartnerProjectUserHistory() {
    }

    public long getPartner_id() {
        return partner_id;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public List<Long> getUser_ids() {
        return user_ids;
    }

    public void setPartner_id(long partner_id) {
        this.partner_id = partner_id;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_ids(List<Long> user_ids) {
        this.user_ids = user_ids;
    }
}

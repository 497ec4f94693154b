/*
 * Groups the user ids under one partner in one project, together with the partner's name. The
 * constructor and setters store values as given.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

public class PartnerProjectUser {
    private long project_id;
    private long partner_id;
    private String partner_name;
    /**
     * The list is kept and returned by reference, so outside changes to it show up in this object.
     */
    private List<Long> user_ids;

    public PartnerProjectUser(long project_id, long partner_id, String partner_name, List<Long> user_ids) {
        this.project_id = project_id;
        this.partner_id = partner_id;
        this.partner_name = partner_name;
        this.user_ids = user_ids;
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

    public void setUser_ids(List<Long> user_ids) {
        this.user_ids = user_ids;
    }

    @Override
    public String toString() {
        // Builds a debugging string with partner_name in single quotes and the list in its own
        // toString form. For example, project 3, partner 7, name A and users 1 and 2 give
        // PartnerProjectUser{project_id=3, partner_id=7, partner_name='A', user_ids=[1, 2]}. A
        // null name prints as 'null'.
        return "PartnerProjectUser{" +
                "project_id=" + project_id +
                ", partner_id=" + partner_id +
                ", partner_name='" + partner_name + '\'' +
                ", user_ids=" + user_ids +
                '}';
    }

    /**
     * Leaves partner_name and user_ids null, and both ids at 0.
     */
    public PartnerProjectUser() {
    }
}

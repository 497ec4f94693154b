/*
 * Carries one reply made of six separate lists. Three hold entity rows: partners, roles and users.
 * Three are link lists that pair ids: partner with project and category, user with partner and
 * role, and user with project and role. The link rows hold only long ids and no object references,
 * so relating a link to a partner, role or user means matching ids across the lists in calling
 * code. Each list is stored and returned by reference through plain accessors, and nothing here
 * checks that the lists agree with one another.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Extends BaseBizResponse. Each of the six list fields below is null until its setter runs, so
 * callers must handle a null list as well as an empty one.
 */
public class PartnerUserListResponse extends BaseBizResponse {
    /**
     * Partner-to-project link rows, each made of three ids; the field name differs from its
     * element type, PartnerProject.
     */
    private List<PartnerProject> partner_project_collaboration;
    private List<Partner> partners;
    private List<UserRole> roles;
    /**
     * Rows tying users to partners and roles by id; see UserInPartner. The project-side rows live
     * in the separate user_in_project list.
     */
    private List<UserInPartner> user_in_partner;
    private List<UserInProject> user_in_project;
    private List<UserInfo> users;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this response; every getter in this file behaves this way.
     */
    public List<PartnerProject> getPartner_project_collaboration() {
        return partner_project_collaboration;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through the getter; every setter in this file behaves this way.
     */
    public void setPartner_project_collaboration(List<PartnerProject> partner_project_collaboration) {
        this.partner_project_collaboration = partner_project_collaboration;
    }

    public List<Partner> getPartners() {
        return partners;
    }

    public void setPartners(List<Partner> partners) {
        this.partners = partners;
    }

    public List<UserRole> getRoles() {
        return roles;
    }

    public void setRoles(List<UserRole> roles) {
        this.roles = roles;
    }

    public List<UserInPartner> getUser_in_partner() {
        return user_in_partner;
    }

    public void setUser_in_partner(List<UserInPartner> user_in_partner) {
        this.user_in_partner = user_in_partner;
    }

    public List<UserInProject> getUser_in_project() {
        return user_in_project;
    }

    public void setUser_in_project(List<UserInProject> user_in_project) {
        this.user_in_project = user_in_project;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    /**
     * A link row of three primitive long ids. An id that was never set reads as 0, which cannot be
     * told apart from an id that really is 0.
     */
    public static class PartnerProject {
        private long category_id;
        private long partner_id;
        private long project_id;

        public long getCategory_id() {
            return category_id;
        }

        public void setCategory_id(long category_id) {
            this.category_id = category_id;
        }

        public long getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(long partner_id) {
            this.partner_id = partner_id;
        }

        public long getProject_id() {
            return project_id;
        }

        public void setProject_id(long project_id) {
            this.project_id = project_id;
        }
    }

    /**
     * A partner entity row. Its long ids default to 0 and its String fields to null when unset.
     * parent_partner_id is a plain long, so there is no null to mark an absent parent, only
     * whatever number was set.
     */
    public static class Partner {
        private String address;
        private String contact_person;
        private String custom_key;
        private long group_id;
        /**
         * linked is a raw int read and written as is; no range is checked here.
         */
        private int linked;
        private String name;
        private long parent_partner_id;
        private long partner_id;
        private String path;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact_person() {
            return contact_person;
        }

        public void setContact_person(String contact_person) {
            this.contact_person = contact_person;
        }

        public String getCustom_key() {
            return custom_key;
        }

        public void setCustom_key(String custom_key) {
            this.custom_key = custom_key;
        }

        public long getGroup_id() {
            return group_id;
        }

        public void setGroup_id(long group_id) {
            this.group_id = group_id;
        }

        public int getLinked() {
            return linked;
        }

        public void setLinked(int linked) {
            this.linked = linked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getParent_partner_id() {
            return parent_partner_id;
        }

        public void setParent_partner_id(long parent_partner_id) {
            this.parent_partner_id = parent_partner_id;
        }

        public long getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(long partner_id) {
            this.partner_id = partner_id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Three ids tying a user to a partner under a role. Nothing here merges or rejects rows that
     * repeat the same ids.
     */
    public static class UserInPartner {
        private long partner_id;
        private long role_id;
        private long user_id;

        public long getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(long partner_id) {
            this.partner_id = partner_id;
        }

        public long getRole_id() {
            return role_id;
        }

        public void setRole_id(long role_id) {
            this.role_id = role_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Same shape as UserInPartner but keyed by project_id, so a user's project roles and partner
     * roles come in separate lists.
     */
    public static class UserInProject {
        private long project_id;
        private long role_id;
        private long user_id;

        public long getProject_id() {
            return project_id;
        }

        public void setProject_id(long project_id) {
            this.project_id = project_id;
        }

        public long getRole_id() {
            return role_id;
        }

        public void setRole_id(long role_id) {
            this.role_id = role_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * A role row. enable, role_type and system are raw ints with no range checks, and team_id
     * reads 0 when unset.
     */
    public static class UserRole {
        private int enable;
        /**
         * Every other field in this file is private, but role_id is public, so code may read or
         * change it directly without going through getRole_id and setRole_id.
         */
        public long role_id;
        private String role_name;
        private int role_type;
        private int system;
        private long team_id;

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public long getRole_id() {
            return role_id;
        }

        public void setRole_id(long role_id) {
            this.role_id = role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public int getRole_type() {
            return role_type;
        }

        public void setRole_type(int role_type) {
            this.role_type = role_type;
        }

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public long getTeam_id() {
            return team_id;
        }

        public void setTeam_id(long team_id) {
            this.team_id = team_id;
        }
    }

    /**
     * A user entity row. Its user_id field has the same name as the user_id carried by
     * UserInPartner and UserInProject rows. genre and status are plain ints passed through without
     * checks, and email, mobile and the name strings stay null until set.
     */
    public static class UserInfo {
        private String email;
        private int genre;
        private String group_code;
        private long group_id;
        private String mobile;
        private String real_name;
        private int status;
        private long user_id;
        private String user_name;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getGenre() {
            return genre;
        }

        public void setGenre(int genre) {
            this.genre = genre;
        }

        public String getGroup_code() {
            return group_code;
        }

        public void setGroup_code(String group_code) {
            this.group_code = group_code;
        }

        public long getGroup_id() {
            return group_id;
        }

        public void setGroup_id(long group_id) {
            this.group_id = group_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}

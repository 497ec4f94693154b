/*
 * Carries one named entry tied to a project, with manager, user and area ids held as strings next
 * to lists of User and AreaInfo objects. Nothing here parses the id strings or keeps them in step
 * with the lists. Callers set each field separately through the constructor or the setters.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

public class TeamProjectUser {

    private long id;
    private String name;
    private long project_id;
    /**
     * manager_ids, user_ids and area_ids are all String, so callers must keep their constructor
     * order. Nothing here checks the format inside them.
     */
    private String manager_ids;
    private String user_ids;
    private String area_ids;
    private List<User> user_info;
    private List<AreaInfo> area_info;

    public TeamProjectUser(long id, String name, long project_id, String manager_ids, String user_ids, String area_ids, List<User> user_info, List<AreaInfo> area_info) {
        this.id = id;
        this.name = name;
        this.project_id = project_id;
        this.manager_ids = manager_ids;
        this.user_ids = user_ids;
        this.area_ids = area_ids;
        this.user_info = user_info;
        this.area_info = area_info;
    }

    /**
     * Leaves both lists and all id strings null and the numeric ids 0.
     */
    public TeamProjectUser() {

    }

    public String getArea_ids() {
        return area_ids;
    }

    public List<AreaInfo> getArea_info() {
        return area_info;
    }

    public long getId() {
        return id;
    }

    public String getManager_ids() {
        return manager_ids;
    }

    public String getName() {
        return name;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public List<User> getUser_info() {
        return user_info;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public void setArea_info(List<AreaInfo> area_info) {
        this.area_info = area_info;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setManager_ids(String manager_ids) {
        this.manager_ids = manager_ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public void setUser_info(List<User> user_info) {
        this.user_info = user_info;
    }
}

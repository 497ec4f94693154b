/*
 * Holds one team project with its name, team, permission, state and app id lists, and update and
 * delete marks. The nine-argument constructor sets every stored field but leaves spell and
 * team_name null, so those two must be filled through their setters before they are read. Getters
 * and setters read and write fields directly, and each list getter hands back the same list object
 * its setter was given.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

/**
 * A project of a team, keyed by id. spell and team_name are filled for display and not stored.
 */
public class Project {

    private long id;
    private String name;
    private long team_id;
    /**
     * Boxed Integer, so it may be null; unboxing it without a null check throws.
     */
    private Integer permission;
    private Long state_id;
    /**
     * Held by reference, so changes made to the list after setState_id_list, or through
     * getState_id_list, show up here too.
     */
    private List<Long> state_id_list;
    private List<Long> app_ids;
    /**
     * Primitive longs, so update_at and delete_at read as zero when never set.
     */
    private long update_at;
    private long delete_at;
    private String spell;
    private String team_name;

    public Project(long id, String name, long team_id, Integer permission, Long state_id, List<Long> state_id_list, List<Long> app_ids, long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.team_id = team_id;
        this.permission = permission;
        this.state_id = state_id;
        this.state_id_list = state_id_list;
        this.app_ids = app_ids;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public Project() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public Long getState_id() {
        return state_id;
    }

    public void setState_id(Long state_id) {
        this.state_id = state_id;
    }

    public List<Long> getState_id_list() {
        return state_id_list;
    }

    public void setState_id_list(List<Long> state_id_list) {
        this.state_id_list = state_id_list;
    }

    public List<Long> getApp_ids() {
        return app_ids;
    }

    public void setApp_ids(List<Long> app_ids) {
        this.app_ids = app_ids;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

}

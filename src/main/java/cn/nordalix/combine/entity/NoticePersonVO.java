/*
 * Mutable person record extending FilterItem that carries an id, a team id, linked project ids, a
 * user name and a spell string, each with a plain getter and setter.
 */
package cn.nordalix.combine.entity;

import cn.nordalix.widget.filter.FilterItem;

import java.util.ArrayList;

public final class NoticePersonVO extends FilterItem {
    /**
     * The boxed Long fields stay null until set, so callers must check for null before unboxing id
     * or team_id.
     */
    private Long id;
    /**
     * The setter stores the caller's list and the getter returns that same list, so a change made
     * through either reference shows up here.
     */
    private ArrayList<Long> project_ids;
    private String spell;
    private Long team_id;
    private String user_name;

    public final Long getId() {
        return this.id;
    }

    public final ArrayList<Long> getProject_ids() {
        return this.project_ids;
    }

    public final String getSpell() {
        return this.spell;
    }

    public final Long getTeam_id() {
        return this.team_id;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setProject_ids(ArrayList<Long> project_ids) {
        this.project_ids = project_ids;
    }

    public final void setSpell(String spell) {
        this.spell = spell;
    }

    public final void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

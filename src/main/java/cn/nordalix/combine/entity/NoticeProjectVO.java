/*
 * Holds a project's id, name, spell and team_id as a FilterItem subclass, with plain getters and
 * setters and no validation or derived state.
 */
package cn.nordalix.combine.entity;

import cn.nordalix.widget.filter.FilterItem;

public final class NoticeProjectVO extends FilterItem {
    private Long id;
    private String name;
    private String spell;
    /**
     * Primitive, so it reads 0 until set and can never be null, unlike the boxed id.
     */
    private long team_id;

    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSpell() {
        return this.spell;
    }

    public final long getTeam_id() {
        return this.team_id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSpell(String spell) {
        this.spell = spell;
    }

    public final void setTeam_id(long team_id) {
        this.team_id = team_id;
    }
}

/*
 * Describes a board built from a template: name, description and owner, visual settings such as
 * theme, background, fonts and head and tail images, sharing and editing flags, numeric authority
 * values and a refresh period. The String fields are final and set to empty strings by the only
 * constructor. The class has no setters, so any other value can reach a field only through
 * reflection, for example a JSON library writing fields directly. String conversion of an instance
 * yields only the board name.
 */
package cn.nordalix.brirevio.entity.biz;

public final class ModuleDiyBoardInfo {
    private final String name;

    private final String template_instruction;

    /**
     * Like every long field here, it is not final, and no constructor or setter assigns it, so it
     * stays 0 unless written by reflection.
     */
    private long template_id;

    private long user_id;

    private final String user_name;

    private final String user_real_name;

    private final String level;

    /**
     * Defaults to false; the boolean flags use get-prefixed getters, such as
     * getOnly_current_organ, not is-prefixed ones.
     */
    private boolean only_current_organ;

    private final String description;

    private final String theme;

    private final String background_type;

    private final String background;

    private final String title_font_color;

    private final String widget_title_font_color;

    private final String head_image;

    private final String tail_image;

    private long id;

    /**
     * Kept as a raw string with no parsing or format check; the constructor default is the empty
     * string.
     */
    private final String create_at;

    private final String update_at;

    private boolean can_share;

    private boolean can_modify;

    private long share_authority;

    private long modify_authority;

    private long check_authority;

    private long widget_background;

    private long title_background;

    private long widget_title_background;

    private long refresh_period;

    public final String getBackground() {
        return this.background;
    }

    public final String getBackground_type() {
        return this.background_type;
    }

    public final boolean getCan_modify() {
        return this.can_modify;
    }

    public final boolean getCan_share() {
        return this.can_share;
    }

    public final long getCheck_authority() {
        return this.check_authority;
    }

    public final String getCreate_at() {
        return this.create_at;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getHead_image() {
        return this.head_image;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLevel() {
        return this.level;
    }

    public final long getModify_authority() {
        return this.modify_authority;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getOnly_current_organ() {
        return this.only_current_organ;
    }

    public final long getRefresh_period() {
        return this.refresh_period;
    }

    public final long getShare_authority() {
        return this.share_authority;
    }

    public final String getTail_image() {
        return this.tail_image;
    }

    public final long getTemplate_id() {
        return this.template_id;
    }

    public final String getTemplate_instruction() {
        return this.template_instruction;
    }

    public final String getTheme() {
        return this.theme;
    }

    public final long getTitle_background() {
        return this.title_background;
    }

    public final String getTitle_font_color() {
        return this.title_font_color;
    }

    public final String getUpdate_at() {
        return this.update_at;
    }

    public final long getUser_id() {
        return this.user_id;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    public final String getUser_real_name() {
        return this.user_real_name;
    }

    public final long getWidget_background() {
        return this.widget_background;
    }

    public final long getWidget_title_background() {
        return this.widget_title_background;
    }

    public final String getWidget_title_font_color() {
        return this.widget_title_font_color;
    }
    
    /**
     * The name is empty rather than null on a plainly constructed instance, but a reflective
     * writer can still store null here, and then null is returned.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Assigns every final String, as Java requires each final field to be set in every
     * constructor, and uses the empty string so getters return non-null. Primitive fields are left
     * at 0 or false.
     */
    public ModuleDiyBoardInfo() {
        this.name = "";
        this.template_instruction = "";
        this.user_name = "";
        this.user_real_name = "";
        this.level = "";
        this.description = "";
        this.theme = "";
        this.background_type = "";
        this.background = "";
        this.title_font_color = "";
        this.widget_title_font_color = "";
        this.head_image = "";
        this.tail_image = "";
        this.create_at = "";
        this.update_at = "";
    }
}

/*
 * Mutable holder for a warning's description text, colour string and integer level; with only the
 * implicit no-argument constructor, the level starts at 0 and both strings at null until set.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

public class CollaborationWarnDesc {

    private String desc;

    private String warning_color;

    private int warning_level;

    public String getDesc() {
        return desc;
    }

    public String getWarning_color() {
        return warning_color;
    }

    public int getWarning_level() {
        return warning_level;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setWarning_color(String warning_color) {
        this.warning_color = warning_color;
    }

    public void setWarning_level(int warning_level) {
        this.warning_level = warning_level;
    }
}

/*
 * Holds two boxed Integer coordinates; unlike int, either can be null to mean unset.
 */
package cn.nordalix.collaboration.entity.bo;

public class IssuePosition {
    private Integer pos_x;
    private Integer pos_y;

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }
}

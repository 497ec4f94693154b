/*
 * Pairs an integer id with an integer color value and gives the pair value equality: two instances
 * with the same id and color are equal.
 */
package cn.nordalix.brirevio.entity.biz;

import java.util.Objects;

public class BasicItemColorEntity {

    private int id;
    private int colorValue;

    public BasicItemColorEntity(int id, int colorValue) {
        this.id = id;
        this.colorValue = colorValue;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance
     * even when both fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasicItemColorEntity that = (BasicItemColorEntity) o;
        return id == that.id &&
                colorValue == that.colorValue;
    }

    public int getColorValue() {
        return colorValue;
    }

    public int getId() {
        return id;
    }

    /**
     * Hashes the same two fields that equals compares. Both have setters, so changing one while
     * the object is a hash key loses it in that map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, colorValue);
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds one value string with the index of the group it belongs to and a one-character result
 * state, all set and read through plain accessors.
 */
package cn.nordalix.polling.entity.vo;

public final class PointValueVO {

    private int groupIndex;

    /**
     * Starts as a space rather than the char default of zero, so an unset state reads as blank.
     */
    private char resultState = ' ';

    private String value;

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    public final char getResultState() {
        return this.resultState;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public final void setResultState(char resultState) {
        this.resultState = resultState;
    }

    public final void setValue(String value) {
        this.value = value;
    }


}

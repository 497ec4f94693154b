/*
 * Bundles the state of one input change: a list position, an optional inner index, a category key,
 * and three flags for emptiness, change after saving and auto-save. Every value is set through the
 * constructor and can be overwritten by its setter, so a subscriber sees whatever was last stored.
 */
package cn.nordalix.measure.domain.rxbus;

public class InputValueChangeEvent {

    private String categoryKey;
    private boolean isInputEmpty;
    /**
     * Boxed, so it can be null, unlike the list position, which is a primitive int and defaults to
     * 0.
     */
    private Integer mInsideZoneIndex;
    private int mMeasureDataListPos;
    private boolean isInputChangeAfterSaved;
    private boolean isNeedAutoSave;

    /**
     * The argument order differs from the field order: the two flags about saving and emptiness
     * come before the category key, and the auto-save flag is last, so swapping two boolean
     * arguments still compiles.
     */
    public InputValueChangeEvent(int mMeasureDataListPos, Integer mInsideZoneIndex, boolean isInputChangeAfterSaved, boolean isInputEmpty, String categoryKey, boolean isNeedAutoSave) {
        this.mMeasureDataListPos = mMeasureDataListPos;
        this.mInsideZoneIndex = mInsideZoneIndex;
        this.isInputChangeAfterSaved = isInputChangeAfterSaved;
        this.isInputEmpty = isInputEmpty;
        this.categoryKey = categoryKey;
        this.isNeedAutoSave = isNeedAutoSave;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public Integer getInsideZoneIndex() {
        return mInsideZoneIndex;
    }

    public int getMeasureDataListPos() {
        return mMeasureDataListPos;
    }

    public boolean isInputChangeAfterSaved() {
        return isInputChangeAfterSaved;
    }

    public boolean isInputEmpty() {
        return isInputEmpty;
    }

    public boolean isNeedAutoSave() {
        return isNeedAutoSave;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setInputChangeAfterSaved(boolean inputChangeAfterSaved) {
        isInputChangeAfterSaved = inputChangeAfterSaved;
    }

    public void setInputEmpty(boolean inputEmpty) {
        isInputEmpty = inputEmpty;
    }

    public void setInsideZoneIndex(Integer insideZoneIndex) {
        mInsideZoneIndex = insideZoneIndex;
    }

    public void setMeasureDataListPos(int measureDataListPos) {
        mMeasureDataListPos = measureDataListPos;
    }

    public void setNeedAutoSave(boolean needAutoSave) {
        isNeedAutoSave = needAutoSave;
    }
}

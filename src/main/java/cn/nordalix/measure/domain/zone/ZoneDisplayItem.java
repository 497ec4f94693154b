/*
 * Wraps a MeasureZone together with its rule and two result views, one local and one uploaded,
 * plus two flags that callers set. Conflict status is derived from the local view only:
 * isDataConflict walks the local display to its zone result and reads the conflict flag.
 * getConflictDataUploadFlag and getConflictReason read from the same zone result, but only when
 * isDataConflict is true.
 */
package cn.nordalix.measure.domain.zone;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;

public class ZoneDisplayItem {
    /**
     * 测站
     */
    private MeasureZone measureZone;
    /**
     * 测站的测量规则
     */
    private MeasureRule measureRule;
    /**
     * 测站在本地的数据
     */
    private ZoneResultDisplay localZoneResultDisplay;

    /**
     * 测站已上传的数据
     */
    private ZoneResultDisplay uploadedZoneResultDisplay;

    /**
     * 数据是否为空
     */
    private boolean isDataEmpty;
    /**
     * 本地数据保存后是否有修改
     */
    private boolean isDataChangedAfterSave;

    /**
     * Only the zone is set here. The rule and both result views start as null and must be set
     * before the getters return anything useful.
     */
    public ZoneDisplayItem(MeasureZone measureZone) {
        this.measureZone = measureZone;
    }

    /**
     * Returns false when isDataConflict is false, which includes a null local display or a null
     * zone result. In those cases the null chain in the return line below is never reached.
     */
    public boolean getConflictDataUploadFlag() {
        if (isDataConflict()) {
            return localZoneResultDisplay.getZoneResult().getConflict_upload_flag();
        }

        return false;
    }

    /**
     * When isDataConflict is false this returns an empty string instead of reading the zone
     * result. When it is true, the value comes straight from getConflict_reason.
     */
    public String getConflictReason() {
        if (isDataConflict()) {
            return localZoneResultDisplay.getZoneResult().getConflict_reason();
        }

        return "";
    }

    public ZoneResultDisplay getLocalZoneResultDisplay() {
        return localZoneResultDisplay;
    }

    public MeasureRule getMeasureRule() {
        return measureRule;
    }

    public MeasureZone getMeasureZone() {
        return measureZone;
    }

    public ZoneResultDisplay getUploadedZoneResultDisplay() {
        return uploadedZoneResultDisplay;
    }

    public boolean isDataChangedAfterSave() {
        return isDataChangedAfterSave;
    }

    /**
     * The null checks run left to right and stop at the first failure. So a null local display, or
     * one whose zone result is null, gives false without any exception.
     */
    public boolean isDataConflict() {
        return (localZoneResultDisplay != null && localZoneResultDisplay.getZoneResult() != null
                && localZoneResultDisplay.getZoneResult().getConflict_flag());
    }

    public boolean isDataEmpty() {
        return isDataEmpty;
    }

    public void setDataChangedAfterSave(boolean dataChangedAfterSave) {
        isDataChangedAfterSave = dataChangedAfterSave;
    }

    public void setDataEmpty(boolean dataEmpty) {
        isDataEmpty = dataEmpty;
    }

    public void setLocalZoneResultDisplay(ZoneResultDisplay localZoneResultDisplay) {
        this.localZoneResultDisplay = localZoneResultDisplay;
    }

    public void setMeasureRule(MeasureRule measureRule) {
        this.measureRule = measureRule;
    }

    public void setMeasureZone(MeasureZone measureZone) {
        this.measureZone = measureZone;
    }

    public void setUploadedZoneResultDisplay(ZoneResultDisplay uploadedZoneResultDisplay) {
        this.uploadedZoneResultDisplay = uploadedZoneResultDisplay;
    }
}

/*
 * Receives what a measure zone presenter produces: newly obtained zones, the result of the
 * saved-data completeness check, and leaf categories that still lack a zone in a region.
 */
package app.measure;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;

import java.util.List;

public interface MeasureZoneCallback {

    void onZonesAdded(List<MeasureZone> zones);

    void onCheckResult(boolean isAllCompleted);

    void onUnmeasuredCategories(boolean isUploadCheck, Long taskId, MeasureRegion region, List<Category> unmeasuredCategories);
}

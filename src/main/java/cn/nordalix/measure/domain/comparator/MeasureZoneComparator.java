package cn.nordalix.measure.domain.comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;

import java.util.Comparator;

/**
 * Orders zones by their category's order string, compared as text, so "10" sorts before "9".
 */
public class MeasureZoneComparator implements Comparator<MeasureZone> {

    @Override
    public int compare(MeasureZone measureZone1, MeasureZone measureZone2) {
        Category category1 = measureZone1.getCategory();
        Category category2 = measureZone2.getCategory();
        // A zone with no category or a null or empty order string sorts before the others.
        boolean blank1 = category1 == null || TextUtils.isEmpty(category1.getOrder());
        boolean blank2 = category2 == null || TextUtils.isEmpty(category2.getOrder());
        if (blank1 || blank2) {
            return Boolean.compare(blank2, blank1);
        }
        //按 order 字符串正序排序
        return category1.getOrder().compareTo(category2.getOrder());
    }

}

package cn.nordalix.polling.entity.comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;

import java.util.Comparator;

/**
 * Orders zones by the string order of their categories. A zone with no category, or a category
 * with an empty order, sorts before the others.
 */
public class PollingZoneComparator implements Comparator<PollingZone> {
    @Override
    public int compare(PollingZone o1, PollingZone o2) {
        Category category1 = o1.getCategory();
        Category category2 = o2.getCategory();

        boolean blank1 = category1 == null || TextUtils.isEmpty(category1.getOrder());
        boolean blank2 = category2 == null || TextUtils.isEmpty(category2.getOrder());
        if (blank1 || blank2) {
            return Boolean.compare(blank2, blank1);
        }

        // This is a string comparison, not a numeric one, so "10" sorts before "9".
        return category1.getOrder().compareTo(category2.getOrder());
    }
}

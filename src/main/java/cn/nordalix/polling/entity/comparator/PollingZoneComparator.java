package cn.nordalix.polling.entity.comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;

import java.util.Comparator;

/**
 * Orders zones by the string order of their categories. A zone with no category, or a category
 * with an empty order, compares equal to any other zone.
 */
public class PollingZoneComparator implements Comparator<PollingZone> {
    @Override
    public int compare(PollingZone o1, PollingZone o2) {
        Category category1 = o1.getCategory();
        Category category2 = o2.getCategory();

        if (category1 == null ||
                category2 == null) {
            return 0;
        }

        if (TextUtils.isEmpty(category1.getOrder())
                || TextUtils.isEmpty(category2.getOrder())) {
            return 0;
        }

        // This is a string comparison, not a numeric one, so "10" sorts before "9".
        return category1.getOrder().compareTo(category2.getOrder());
    }
}

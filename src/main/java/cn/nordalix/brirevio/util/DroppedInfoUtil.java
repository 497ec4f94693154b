/*
 * Collects the uuid of each dropped-info entry into a list in input order.
 */
package cn.nordalix.brirevio.util;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DroppedInfoUtil {
    public static List<String> extractUuids(List<ReportDroppedResponse.DroppedInfo> droppedInfoList) {
        // Null or empty input yields the shared immutable empty list; otherwise a new mutable list
        // holds one uuid per entry, including null uuids.
        if (droppedInfoList == null || droppedInfoList.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<String> list = new ArrayList<>();
            for (ReportDroppedResponse.DroppedInfo droppedInfo : droppedInfoList) {
                list.add(droppedInfo.getUuid());
            }
            return list;
        }
    }
}

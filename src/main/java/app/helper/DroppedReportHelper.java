/*
 * Collects the uuid of each dropped entry of a ReportDroppedResponse, in list order. A null or
 * empty dropped list gives an immutable empty list, while a non-empty one gives a new mutable
 * list. The response itself must be non-null.
 */
package app.helper;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DroppedReportHelper {

    public static List<String> getDroppedUuids(ReportDroppedResponse response) {
        List<ReportDroppedResponse.DroppedInfo> droppedList = response.getDropped();
        if (droppedList == null || droppedList.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> dropped = new ArrayList<>();
        for (ReportDroppedResponse.DroppedInfo droppedInfo : droppedList) {
            dropped.add(droppedInfo.getUuid());
        }
        return dropped;
    }

}

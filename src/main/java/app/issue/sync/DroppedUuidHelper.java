/*
 * Turns a dropped-report response into a plain list of the UUIDs of its dropped entries, in
 * response order.
 */
package app.issue.sync;

import cn.nordalix.brirevio.entity.response.ReportDroppedResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DroppedUuidHelper {
    public static List<String> extractDroppedUuids(ReportDroppedResponse dropResp) {
        List<ReportDroppedResponse.DroppedInfo> droppedInfoList = dropResp.getDropped();
        // A null or empty dropped list yields an immutable empty list, so callers must not add to
        // the result.
        if (droppedInfoList == null || droppedInfoList.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> uuidList = new ArrayList<>();
        for (ReportDroppedResponse.DroppedInfo droppedInfo : droppedInfoList) {
            uuidList.add(droppedInfo.getUuid());
        }
        return uuidList;
    }
}

/*
 * Wraps a list of check-log records; nothing in this final class assigns dropped, so it stays null
 * unless set reflectively.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class CheckLogResponse extends BaseBizResponse {
    private List<HouseCheckLog> dropped;

    public final List<HouseCheckLog> getDropped() {
        return this.dropped;
    }
}

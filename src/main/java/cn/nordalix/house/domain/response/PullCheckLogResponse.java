/*
 * Wraps check-log items; this final class never assigns items, so it is null unless populated
 * reflectively.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class PullCheckLogResponse extends BaseBizResponse {
    private List<HouseCheckLog> items;

    public final List<HouseCheckLog> getItems() {
        return this.items;
    }
}

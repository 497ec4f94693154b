/*
 * Adds a list of ServerInfo entries under items to the base business response; the list is null
 * until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.ServerInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class EnterpriseResponse extends BaseBizResponse {
    private List<ServerInfo> items;

    public List<ServerInfo> getItems() {
        return items;
    }

    public void setItems(List<ServerInfo> items) {
        this.items = items;
    }
}

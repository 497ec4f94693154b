/*
 * Wraps one list of strings, stored and returned by reference, which is null until setItems runs.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class ProjectPermissionResponse extends BaseBizResponse {

    private List<String> items;

    public final List<String> getItems() {
        return this.items;
    }

    public final void setItems(List<String> items) {
        this.items = items;
    }
}

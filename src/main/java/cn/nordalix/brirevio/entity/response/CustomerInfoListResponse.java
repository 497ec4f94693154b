/*
 * Adds a list of CustomerInfo entries, kept in a field named setting, to the base business
 * response, so setSetting is simply that field's setter.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.CustomerInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CustomerInfoListResponse extends BaseBizResponse {
    private List<CustomerInfo> setting;

    public List<CustomerInfo> getSetting() {
        return setting;
    }

    public void setSetting(List<CustomerInfo> setting) {
        this.setting = setting;
    }
}

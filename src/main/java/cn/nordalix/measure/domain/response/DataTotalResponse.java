package cn.nordalix.measure.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * The _total endpoints: how many records changed since the given timestamp.
 */
public class DataTotalResponse extends BaseBizResponse {

    private int total;

    public int getTotal() {
        return total;
    }
}

package cn.nordalix.prirerio.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * Answer to the poster share request: the address of the shared report page.
 */
public class PosterShareCreateResponse extends BaseBizResponse {
    private String url;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

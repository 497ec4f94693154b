/*
 * Adds four nullable fields to BaseBizResponse: two boxed times and two url strings, each read and
 * written directly.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * The ad splash the server gives: image url, click-through ad_url, and show/end times in seconds.
 */
public class SplashPageResponse extends BaseBizResponse {

    /**
     * Boxed, so an unset time is null and unboxing it into a long throws; against millis it needs
     * dividing by 1000, as 1,700,000,000,000 ms is 1,700,000,000 s.
     */
    private Long show_time;
    private Long end_time;
    private String url;
    private String ad_url;

    public Long getShow_time() {
        return show_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public String getUrl() {
        return url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setShow_time(Long show_time) {
        this.show_time = show_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}

/*
 * Holds two independent lists of AppConfig entries, app and user, on top of the base business
 * response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.AppConfig;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public final class AppConfigResponse extends BaseBizResponse {

    /**
     * Each list is null until its setter runs, and it is stored as passed, not copied.
     */
    private List<AppConfig> app;
    private List<AppConfig> user;

    public final List<AppConfig> getApp() {
        return this.app;
    }

    public final List<AppConfig> getUser() {
        return this.user;
    }

    public final void setApp(List<AppConfig> app) {
        this.app = app;
    }

    public final void setUser(List<AppConfig> user) {
        this.user = user;
    }
}

/*
 * Gathers the results of a successful login into one serializable object: the user, a token, a
 * server id and host with a useServerId flag, an enterprise id, and the location and version of
 * enterprise resources. Every field can be null, including the boxed Boolean and Integer, so
 * callers must check before unboxing. There is no explicit serialVersionUID, so the JVM derives
 * one from the class shape, and changing a field stops older serialized copies from being read.
 * Writing an instance also needs the User value, when it is not null, to be serializable itself.
 */
package cn.nordalix.brirevio.entity.biz;

import cn.nordalix.brirevio.db.dataobject.common.User;

import java.io.Serializable;

public final class LoginSuccessfulBO implements Serializable {
    private String pwd;
    private String serverId;
    private String serverHost;
    /**
     * Boxed, so it can hold null as well as true or false; testing getUseServerId() directly in an
     * if throws when it is null.
     */
    private Boolean useServerId;
    private String token;
    private User user;
    private String enterpriseId;
    private String enterpriseResUrl;
    /**
     * Boxed, so a missing version reads as null rather than 0.
     */
    private Integer enterpriseResVer;

    public final String getEnterpriseId() {
        return this.enterpriseId;
    }

    public final String getEnterpriseResUrl() {
        return this.enterpriseResUrl;
    }

    public final Integer getEnterpriseResVer() {
        return this.enterpriseResVer;
    }

    public final String getPwd() {
        return this.pwd;
    }

    public final String getServerHost() {
        return this.serverHost;
    }

    public final String getServerId() {
        return this.serverId;
    }

    public final String getToken() {
        return this.token;
    }

    public final Boolean getUseServerId() {
        return this.useServerId;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public final void setEnterpriseResUrl(String enterpriseResUrl) {
        this.enterpriseResUrl = enterpriseResUrl;
    }

    public final void setEnterpriseResVer(Integer enterpriseResVer) {
        this.enterpriseResVer = enterpriseResVer;
    }

    public final void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public final void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUseServerId(Boolean useServerId) {
        this.useServerId = useServerId;
    }

    public final void setUser(User user) {
        this.user = user;
    }
}

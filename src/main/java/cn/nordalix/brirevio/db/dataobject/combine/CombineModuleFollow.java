/*
 * Mutable holder for an app id, an app name, a name and a follow URL. It is filled either all at
 * once through the four-argument constructor or field by field through setters. No method checks
 * or derives any value.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

public class CombineModuleFollow {

    private Long app_id;
    private String app_name;
    private String name;
    private String follow_url;

    /**
     * Arguments are taken in field order, and three of them are Strings, so swapping app_name,
     * name or follow_url still compiles.
     */
    public CombineModuleFollow(Long app_id, String app_name, String name, String follow_url) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.name = name;
        this.follow_url = follow_url;
    }

    public Long getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getFollow_url() {
        return follow_url;
    }

    public String getName() {
        return name;
    }

    public void setApp_id(Long app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setFollow_url(String follow_url) {
        this.follow_url = follow_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The no-argument form leaves all four fields null until setters fill them.
     */
    public CombineModuleFollow() {
    }
}

/*
 * Holds one module entry as a mutable bean with a ten-argument constructor and plain getters and
 * setters that do no checks. The three scoped url fields and follow_url are stored side by side,
 * and nothing in this class chooses among them by source.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

/**
 * A module (app) of the home grid, keyed by app_id. source 1 is a native module routed by
 * app_name, 2 the collaboration module, others web modules opened by their urls.
 */
public class CombineModule {

    private Long app_id;
    private String app_name;
    private String name;
    /**
     * Primitive int, so it reads as 0 when the no-arg constructor is used, and no value is checked
     * here.
     */
    private int source;
    private Long source_id;
    private String logo;
    private String app_project_url;
    private String app_org_url;
    private String app_company_url;
    private String follow_url;
    /**
     * nameSpell is the only field the constructor does not take, so it stays null until
     * setNameSpell is called, even on a fully constructed module.
     */
    private String nameSpell;

    /**
     * Copies arguments in field order. app_name and name are adjacent Strings, as are logo and the
     * four urls after it, so a swap among them compiles and stores the wrong text.
     */
    public CombineModule(Long app_id, String app_name, String name, int source, Long source_id, String logo, String app_project_url, String app_org_url, String app_company_url, String follow_url) {
        this.app_id = app_id;
        this.app_name = app_name;
        this.name = name;
        this.source = source;
        this.source_id = source_id;
        this.logo = logo;
        this.app_project_url = app_project_url;
        this.app_org_url = app_org_url;
        this.app_company_url = app_company_url;
        this.follow_url = follow_url;
    }

    /**
     * Leaves the Long and String fields null and source at 0.
     */
    public CombineModule() {
    }

    public Long getApp_id() {
        return app_id;
    }

    public void setApp_id(Long app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Long getSource_id() {
        return source_id;
    }

    public void setSource_id(Long source_id) {
        this.source_id = source_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApp_project_url() {
        return app_project_url;
    }

    public void setApp_project_url(String app_project_url) {
        this.app_project_url = app_project_url;
    }

    public String getApp_org_url() {
        return app_org_url;
    }

    public void setApp_org_url(String app_org_url) {
        this.app_org_url = app_org_url;
    }

    public String getApp_company_url() {
        return app_company_url;
    }

    public void setApp_company_url(String app_company_url) {
        this.app_company_url = app_company_url;
    }

    public String getFollow_url() {
        return follow_url;
    }

    public void setFollow_url(String follow_url) {
        this.follow_url = follow_url;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

}

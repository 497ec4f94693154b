/*
 * Pairs a module app name with a total count, plus an optional boxed id.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class TodoStatusSub {

    /**
     * Boxed so it can stay null. Both the two-argument and the no-argument constructors leave it
     * null.
     */
    private Long id;
    private String module_app_name;
    private int total_check_cnt;

    public TodoStatusSub(String module_app_name, int total_check_cnt) {
        this.module_app_name = module_app_name;
        this.total_check_cnt = total_check_cnt;
    }

    public TodoStatusSub() {

    }

    /**
     * May return null, so unboxing the result to long in a caller throws NullPointerException when
     * no id was set.
     */
    public Long getId() {
        return id;
    }

    public String getModule_app_name() {
        return module_app_name;
    }

    public int getTotal_check_cnt() {
        return total_check_cnt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModule_app_name(String module_app_name) {
        this.module_app_name = module_app_name;
    }

    public void setTotal_check_cnt(int total_check_cnt) {
        this.total_check_cnt = total_check_cnt;
    }

    public TodoStatusSub(Long id, String module_app_name, int total_check_cnt) {
        this.id = id;
        this.module_app_name = module_app_name;
        this.total_check_cnt = total_check_cnt;
    }
}

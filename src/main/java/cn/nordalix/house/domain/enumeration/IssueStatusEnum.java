/*
 * Maps numeric issue status codes to display labels. The labels are read from string resources
 * through the application context when the enum class is first initialized, so that context must
 * be available before any constant is touched. getEnum and getValue each scan every constant in
 * turn for a matching code.
 */
package cn.nordalix.house.domain.enumeration;

import cn.nordalix.house.R;

import app.base2.BaseApplication;

public enum IssueStatusEnum {
    ALL(0, BaseApplication.getProtectedContext().getString(R.string.all)),       //全部
    RECORD(10, BaseApplication.getProtectedContext().getString(R.string.record)),       //记录
    WAIT_APPOINT(20, BaseApplication.getProtectedContext().getString(R.string.wait_appoint)),     //待指派
    WAIT_REPAIR(30, BaseApplication.getProtectedContext().getString(R.string.wait_repair)),     //待整改
    WAIT_AUDIT(50, BaseApplication.getProtectedContext().getString(R.string.wait_audit)),      //申请复查
    PASS_AUDIT(60, BaseApplication.getProtectedContext().getString(R.string.pass_audit)),     //整改完成
    /**
     * Its code 601 breaks the pattern of multiples of ten used by the other statuses.
     */
    NO_AUDIT(601, BaseApplication.getProtectedContext().getString(R.string.no_audit)),  //复查不通过
    CANCEL(70, BaseApplication.getProtectedContext().getString(R.string.had_cancel));    //作废


    private final int key;
    private final String value;

    IssueStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static IssueStatusEnum getEnum(int key) {

        IssueStatusEnum[] es = values();

        for (IssueStatusEnum e : es) {

            if (key == e.getKey()) {
                return e;
            }
        }

        // An unknown key is not reported but falls back to RECORD, so getEnum(40) returns RECORD.
        return IssueStatusEnum.RECORD;
    }


    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.key + ":" + this.value;
    }


    public static String getValue(int key) {
        for (IssueStatusEnum e : IssueStatusEnum.values()) {
            if (e.getKey() == key) {
                return e.getValue();
            }
        }
        // Unlike getEnum, an unknown key here yields a fixed placeholder string instead of a
        // constant's label.
        return "未定义";
    }


}

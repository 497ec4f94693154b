/*
 * One process's quality figures within an area: its name, one-pass rate, issue count, reform and
 * on-time rates held as strings, and whether it is the latest process.
 */
package cn.nordalix.norvodor.domain.statistics;

public class StatisticsAreaProcess {
    private String name;//工序名,若name为空,则表示该工序不存在
    /**
     * Rates are kept as strings, so any formatting, such as a percent sign, is stored and returned
     * exactly as received.
     */
    private String one_pass_rate;//一次通过率，若rate为空,则表示该工序不存在
    private int issue_count;//该工序问题数
    private String reform_rate;//该工序整改率
    private String ontime_rate;//该工序按时整改率
    private boolean is_latest_process;//是否为最新工序

    /**
     * Arguments are positional: the second becomes one_pass_rate and the third becomes
     * issue_count, so swapping the string arguments silently mixes up the rates.
     */
    public StatisticsAreaProcess(String name,String rate,int count,String reform_rate,String ontime_rate,boolean is_latest_process){
        this.name = name;
        this.one_pass_rate = rate;
        this.issue_count = count;
        this.reform_rate = reform_rate;
        this.ontime_rate = ontime_rate;
        this.is_latest_process = is_latest_process;
    }

    public int getIssue_count() {
        return issue_count;
    }

    public String getName() {
        return name;
    }

    public String getOne_pass_rate() {
        return one_pass_rate;
    }

    public String getOntime_rate() {
        return ontime_rate;
    }

    public String getReform_rate() {
        return reform_rate;
    }

    /**
     * Boolean accessor named after the field; it returns the flag set in the constructor or by
     * setIs_latest_process.
     */
    public boolean is_latest_process() {
        return is_latest_process;
    }

    public void setIs_latest_process(boolean is_latest_process) {
        this.is_latest_process = is_latest_process;
    }

    public void setIssue_count(int issue_count) {
        this.issue_count = issue_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOne_pass_rate(String one_pass_rate) {
        this.one_pass_rate = one_pass_rate;
    }

    public void setOntime_rate(String ontime_rate) {
        this.ontime_rate = ontime_rate;
    }

    public void setReform_rate(String reform_rate) {
        this.reform_rate = reform_rate;
    }
}

/*
 * Holds the house-level numbers of one task's statistics: eleven integer counters and four
 * percentage strings. Each is read and written through a plain accessor, with no checks or links
 * between them. A private helper turns a count and a total into percentage text with two decimals.
 * The percentage fields themselves hold whatever their setters receive.
 */
package cn.nordalix.building.domain.statistics;

public class StatisticsTaskHouseOverview {
    /**
     * Counters start at zero and the setters accept any int, negatives included; nothing keeps,
     * for instance, the checked count at or below the house count.
     */
    private int checked_count;
    private int approved_count;
    private int house_count;
    private int only_watch_count;
    private int has_issue_count;
    private int accept_no_issue_count;
    private int accept_has_issue_count;
    private int repaired_count;
    private int repair_confirm_count;
    private int accept_approved_count;
    private int reject_count;

    /**
     * Percent values are kept as ready-to-show text rather than numbers, so callers cannot compute
     * with them without parsing.
     */
    private String house_checked_percent;
    private String house_approveded_percent;
    private String house_repaired_percent;
    private String house_repair_confirm_percent;

    /**
     * Gives numerator as a share of denominator in percent, formatted with two decimals and a
     * trailing percent sign; for example 3 of 8 gives 3 * 100 / 8 = 37.5, shown as 37.50%.
     */
    private String calculatePercentage(int numerator, int denominator) {
        float fraction = 0f;
        // A zero on either side skips the division and leaves the fraction at 0, so 0 of 0 or 5 of
        // 0 both come out as 0.00% instead of NaN or Infinity.
        if (numerator != 0 && denominator != 0) {
            fraction = numerator * 100f / denominator;
        }
        // String.format without a locale uses the device default, so the decimal separator may be
        // a comma in some locales; the doubled percent sign prints one literal %.
        return String.format("%.2f%%", fraction);
    }

    public int getChecked_count() {
        return checked_count;
    }

    public int getApproved_count() {
        return approved_count;
    }

    public int getHouse_count() {
        return house_count;
    }

    public int getOnly_watch_count() {
        return only_watch_count;
    }

    public int getHas_issue_count() {
        return has_issue_count;
    }

    public int getAccept_no_issue_count() {
        return accept_no_issue_count;
    }

    public int getAccept_has_issue_count() {
        return accept_has_issue_count;
    }

    public int getRepaired_count() {
        return repaired_count;
    }

    public int getRepair_confirm_count() {
        return repair_confirm_count;
    }

    public int getAccept_approved_count() {
        return accept_approved_count;
    }

    public int getReject_count() {
        return reject_count;
    }

    public String getHouse_checked_percent() {
        return house_checked_percent;
    }

    public String getHouse_approveded_percent() {
        return house_approveded_percent;
    }

    public String getHouse_repaired_percent() {
        return house_repaired_percent;
    }

    public String getHouse_repair_confirm_percent() {
        return house_repair_confirm_percent;
    }

    public void setChecked_count(int checked_count) {
        this.checked_count = checked_count;
    }

    public void setApproved_count(int approved_count) {
        this.approved_count = approved_count;
    }

    public void setHouse_count(int house_count) {
        this.house_count = house_count;
    }

    public void setOnly_watch_count(int only_watch_count) {
        this.only_watch_count = only_watch_count;
    }

    public void setHas_issue_count(int has_issue_count) {
        this.has_issue_count = has_issue_count;
    }

    public void setAccept_no_issue_count(int accept_no_issue_count) {
        this.accept_no_issue_count = accept_no_issue_count;
    }

    public void setAccept_has_issue_count(int accept_has_issue_count) {
        this.accept_has_issue_count = accept_has_issue_count;
    }

    public void setRepaired_count(int repaired_count) {
        this.repaired_count = repaired_count;
    }

    public void setRepair_confirm_count(int repair_confirm_count) {
        this.repair_confirm_count = repair_confirm_count;
    }

    public void setAccept_approved_count(int accept_approved_count) {
        this.accept_approved_count = accept_approved_count;
    }

    public void setReject_count(int reject_count) {
        this.reject_count = reject_count;
    }

    public void setHouse_checked_percent(String house_checked_percent) {
        this.house_checked_percent = house_checked_percent;
    }

    public void setHouse_approveded_percent(String house_approveded_percent) {
        this.house_approveded_percent = house_approveded_percent;
    }

    public void setHouse_repaired_percent(String house_repaired_percent) {
        this.house_repaired_percent = house_repaired_percent;
    }

    public void setHouse_repair_confirm_percent(String house_repair_confirm_percent) {
        this.house_repair_confirm_percent = house_repair_confirm_percent;
    }

}

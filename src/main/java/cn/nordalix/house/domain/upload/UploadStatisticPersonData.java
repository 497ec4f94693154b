/*
 * Bundles the arguments of a paged per-person statistics query in one object. It holds a project
 * id, a source string, a task id list, start and end time strings and a metric string. It also
 * holds checker and repairer ids and page settings. The constructor fills every field at once and
 * the setters allow later changes; none of them checks or converts a value.
 */
package cn.nordalix.house.domain.upload;

import java.util.List;

public class UploadStatisticPersonData {
    private long project_id;
    private String source;
    private List<Long> task_ids;
    /**
     * start_time and end_time are kept as Strings, not parsed dates, so neither their format nor
     * their order is checked here.
     */
    private String start_time;
    private String end_time;
    private String metric;
    /**
     * checker_id and repairer_id are primitive longs, so there is no null to mean no person. A
     * caller can only pass some long value such as 0, and this class gives 0 no special meaning.
     */
    private long checker_id;
    private long repairer_id;
    private int page;
    private int page_size;

    /**
     * Takes ten arguments in a fixed order. project_id, checker_id and repairer_id all have type
     * long, so swapping them compiles and goes unnoticed.
     */
    public UploadStatisticPersonData(long project_id, String source, List<Long> task_ids, String start_time, String end_time, String metric, long checker_id, long repairer_id, int page, int page_size) {
        this.project_id = project_id;
        this.source = source;
        // The task id list reference is stored as passed, so later edits to the caller's list
        // change what this object holds.
        this.task_ids = task_ids;
        this.start_time = start_time;
        this.end_time = end_time;
        this.metric = metric;
        this.checker_id = checker_id;
        this.repairer_id = repairer_id;
        this.page = page;
        this.page_size = page_size;
    }

    public long getChecker_id() {
        return checker_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMetric() {
        return metric;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getRepairer_id() {
        return repairer_id;
    }

    public String getSource() {
        return source;
    }

    public String getStart_time() {
        return start_time;
    }

    public List<Long> getTask_ids() {
        return task_ids;
    }

    public void setChecker_id(long checker_id) {
        this.checker_id = checker_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRepairer_id(long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTask_ids(List<Long> task_ids) {
        this.task_ids = task_ids;
    }
}

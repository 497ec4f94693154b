/*
 * Holds one issue row of a task's statistics in plain fields with matching getters and setters,
 * and joins a sectioned list through SectionEntity. No method computes or checks anything. Each
 * getter returns the field as it was last set, and each setter stores its argument unchanged, so
 * nulls, empty lists and any int value pass through. Because isHeader is fixed, any section header
 * in such a list has to come from another SectionEntity type.
 */
package cn.nordalix.house.domain.statistics;

import java.util.List;

import com.chad.library.adapter.base.entity.SectionEntity;

public class StatisticsTaskIssueRepair implements SectionEntity {
    /**
     * The Long, Integer and List fields stay null until they are set, so callers must handle null
     * from their getters.
     */
    private Long id;
    private Long task_id;
    private Long project_id;
    private String uuid;
    private String title;
    private String content;
    /**
     * typ, status and condition are primitive ints, so an instance that never had them set reports
     * 0 rather than null. That 0 cannot be told apart from a zero set on purpose.
     */
    private int typ;
    private int status;
    private int condition;
    private Long plan_end_on;
    private Integer category_cls;
    /**
     * The four List fields keep whatever reference their setter received and are never copied.
     * Changes the caller makes to a list after setting it show up through the getter, and the
     * getter hands out that same list for anyone to change.
     */
    private List<String> category_path_name;
    private List<String> area_path_name;
    private List<String> check_item_path_name;
    private List<String> attachment_url_list;
    private Long update_at;
    private Long client_create_at;

    public List<String> getArea_path_name() {
        return area_path_name;
    }

    public List<String> getAttachment_url_list() {
        return attachment_url_list;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public List<String> getCategory_path_name() {
        return category_path_name;
    }

    public List<String> getCheck_item_path_name() {
        return check_item_path_name;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public int getCondition() {
        return condition;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Long getProject_id() {
        return project_id;
    }

    public int getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTyp() {
        return typ;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Stores the list reference itself and accepts null; no copy is made.
     */
    public void setArea_path_name(List<String> area_path_name) {
        this.area_path_name = area_path_name;
    }

    public void setAttachment_url_list(List<String> attachment_url_list) {
        this.attachment_url_list = attachment_url_list;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_path_name(List<String> category_path_name) {
        this.category_path_name = category_path_name;
    }

    public void setCheck_item_path_name(List<String> check_item_path_name) {
        this.check_item_path_name = check_item_path_name;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Always returns false, whatever the field values are. Every instance of this class therefore
     * answers the SectionEntity isHeader query as a non-header entry.
     */
    @Override
    public boolean isHeader() {
        return false;
    }
}

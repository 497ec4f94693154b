/*
 * Bundles a paged query for issue ids: group and project ids, an ids string, a category value and
 * page settings. All of them are set through the constructor, and setters can change them later.
 */
package cn.nordalix.house.domain.upload;

public class UploadStatisticIssueIdData {
    private long group_id;
    private long project_id;
    private String ids;
    private int category_cls;
    private int page;
    private int page_size;

    /**
     * Assigns each argument to its field in order without checks, so a page of 0, a negative
     * page_size or a null ids string is stored as given. This is the only constructor, so the
     * class has no no-argument form.
     */
    public UploadStatisticIssueIdData(long group_id, long project_id, String ids, int category_cls, int page, int page_size) {
        this.group_id = group_id;
        this.project_id = project_id;
        this.ids = ids;
        this.category_cls = category_cls;
        this.page = page;
        this.page_size = page_size;
    }

    public int getCategory_cls() {
        return category_cls;
    }

    public long getGroup_id() {
        return group_id;
    }

    public String getIds() {
        return ids;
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

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setIds(String ids) {
        this.ids = ids;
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
}

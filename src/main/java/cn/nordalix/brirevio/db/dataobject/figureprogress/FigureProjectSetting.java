/*
 * Mutable data holder for one project's settings: lists of user ids, integer and boolean setting
 * codes, creation and update times, and a nested LastCheckItem. Values enter through the
 * seventeen-argument constructor or the setters and leave through the getters, with no checks or
 * conversion on the way. Lists and the nested object are kept by reference, so a caller's later
 * edits to them appear in this object.
 */
package cn.nordalix.brirevio.db.dataobject.figureprogress;

import java.util.List;

public class FigureProjectSetting {
    /**
     * The lists, summary_setting and lastCheckItem stay null after the no-argument constructor, so
     * callers must check them before iterating or unboxing.
     */
    private List<Long> all_user_ids;
    private List<Long> ban_area_ids;
    private int check_setting;
    private List<Long> checker;
    /**
     * create_at and update_at are plain longs that only the constructor and setters write; the
     * class never fills or advances them itself.
     */
    private long create_at;
    private LastCheckItem lastCheckItem;
    private long project_id;
    private List<Long> recipients;
    private int recipients_setting;
    private boolean record_pic_setting;
    private int record_setting;
    private long root_category_id;
    /**
     * Boxed Integer, unlike the other int settings, so it can hold null; unboxing a null value
     * into an int throws NullPointerException.
     */
    private Integer summary_setting;
    private List<Long> summary_viewer;
    private long update_at;
    private int view_setting;
    private List<Long> viewer;

    /**
     * Parameters come in a different order from the field declarations, starting with project_id
     * and root_category_id; several neighbours share a type, such as the two long ids or the int
     * setting codes, so passing them in field order compiles but fills the wrong fields.
     */
    public FigureProjectSetting(long project_id, long root_category_id, int record_setting, boolean record_pic_setting, int view_setting, List<Long> viewer, int check_setting, List<Long> checker, int recipients_setting, List<Long> recipients, long create_at, long update_at, LastCheckItem lastCheckItem, List<Long> all_user_ids, Integer summary_setting, List<Long> summary_viewer, List<Long> ban_area_ids) {
        this.project_id = project_id;
        this.root_category_id = root_category_id;
        this.record_setting = record_setting;
        this.record_pic_setting = record_pic_setting;
        this.view_setting = view_setting;
        this.viewer = viewer;
        this.check_setting = check_setting;
        this.checker = checker;
        this.recipients_setting = recipients_setting;
        this.recipients = recipients;
        this.create_at = create_at;
        this.update_at = update_at;
        this.lastCheckItem = lastCheckItem;
        this.all_user_ids = all_user_ids;
        this.summary_setting = summary_setting;
        this.summary_viewer = summary_viewer;
        this.ban_area_ids = ban_area_ids;
    }

    public List<Long> getAll_user_ids() {
        return this.all_user_ids;
    }

    public List<Long> getBan_area_ids() {
        return this.ban_area_ids;
    }

    public int getCheck_setting() {
        return this.check_setting;
    }

    public List<Long> getChecker() {
        return this.checker;
    }

    public long getCreate_at() {
        return this.create_at;
    }

    public LastCheckItem getLastCheckItem() {
        return this.lastCheckItem;
    }

    public long getProject_id() {
        return this.project_id;
    }

    public List<Long> getRecipients() {
        return this.recipients;
    }

    public int getRecipients_setting() {
        return this.recipients_setting;
    }

    /**
     * Both getRecord_pic_setting and isRecord_pic_setting read record_pic_setting, so either name
     * gives the same value.
     */
    public boolean getRecord_pic_setting() {
        return this.record_pic_setting;
    }

    public int getRecord_setting() {
        return this.record_setting;
    }

    public long getRoot_category_id() {
        return this.root_category_id;
    }

    public Integer getSummary_setting() {
        return this.summary_setting;
    }

    public List<Long> getSummary_viewer() {
        return this.summary_viewer;
    }

    public long getUpdate_at() {
        return this.update_at;
    }

    public int getView_setting() {
        return this.view_setting;
    }

    public List<Long> getViewer() {
        return this.viewer;
    }

    public boolean isRecord_pic_setting() {
        return this.record_pic_setting;
    }

    public void setAll_user_ids(List<Long> all_user_ids) {
        this.all_user_ids = all_user_ids;
    }

    public void setBan_area_ids(List<Long> ban_area_ids) {
        this.ban_area_ids = ban_area_ids;
    }

    public void setCheck_setting(int check_setting) {
        this.check_setting = check_setting;
    }

    public void setChecker(List<Long> checker) {
        this.checker = checker;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setLastCheckItem(LastCheckItem lastCheckItem) {
        this.lastCheckItem = lastCheckItem;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecipients(List<Long> recipients) {
        this.recipients = recipients;
    }

    public void setRecipients_setting(int recipients_setting) {
        this.recipients_setting = recipients_setting;
    }

    public void setRecord_pic_setting(boolean record_pic_setting) {
        this.record_pic_setting = record_pic_setting;
    }

    public void setRecord_setting(int record_setting) {
        this.record_setting = record_setting;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setSummary_setting(Integer summary_setting) {
        this.summary_setting = summary_setting;
    }

    public void setSummary_viewer(List<Long> summary_viewer) {
        this.summary_viewer = summary_viewer;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setView_setting(int view_setting) {
        this.view_setting = view_setting;
    }

    public void setViewer(List<Long> viewer) {
        this.viewer = viewer;
    }

    /**
     * Leaves every long and int field at 0, record_pic_setting false, and every reference field
     * null.
     */
    public FigureProjectSetting() {
    }

    /**
     * Static nested holder with no declared constructor, so only the implicit no-argument one
     * exists; its two lists start null and lastIndex starts at 0.
     */
    public static class LastCheckItem {
        private List<String> lastCheckItemList;
        private List<String> lastCheckItemNameList;
        /**
         * Nothing here ties lastIndex to the lengths of the two lists, so callers indexing with it
         * must check the bounds themselves.
         */
        private int lastIndex;

        public List<String> getLastCheckItemList() {
            return this.lastCheckItemList;
        }

        public List<String> getLastCheckItemNameList() {
            return this.lastCheckItemNameList;
        }

        public int getLastIndex() {
            return this.lastIndex;
        }

        public void setLastCheckItemList(List<String> lastCheckItemList) {
            this.lastCheckItemList = lastCheckItemList;
        }

        public void setLastCheckItemNameList(List<String> lastCheckItemNameList) {
            this.lastCheckItemNameList = lastCheckItemNameList;
        }

        public void setLastIndex(int lastIndex) {
            this.lastIndex = lastIndex;
        }
    }
}

/*
 * Mutable data holder for one record: project, check item and category keys and names, a drawing
 * string pair and a position, area ids and names, checker and check time, a status code,
 * attachments, a description, recipients and an upload flag. Values enter through the
 * twenty-four-argument constructor or the setters and leave through the getters unchanged. The
 * class overrides neither equals nor hashCode, so two records with the same uuid are still
 * different objects to a HashMap or List.contains.
 */
package cn.nordalix.brirevio.db.dataobject.figureprogress;

import java.util.List;

public class FigureRecord {
    /**
     * attachment_addr_list and attachment_md5s are separate lists; nothing in the class keeps
     * their lengths or order in step, so code pairing them by index must check both sizes.
     */
    private List<String> attachment_addr_list;
    private List<String> attachment_md5s;
    private long area_id;
    private String area_name;
    private String area_path_and_id;
    private String area_path_name;
    /**
     * check_at is a primitive long, so an unset time reads as 0 rather than null.
     */
    private long check_at;
    private String category_path_and_key;
    private String category_path_name;
    private String check_item_key;
    private String check_item_name;
    private int check_status;
    private long checker_id;
    private String checker_name;
    private String desc;
    private String drawing_addr;
    private String drawing_md5;
    /**
     * pos_x and pos_y are ints with no range checks; the no-argument constructor leaves both at 0.
     */
    private int pos_x;
    private int pos_y;
    private long project_id;
    private List<Long> recipients;
    /**
     * recipients holds ids and recipients_name holds FigureRecipients objects in a separate list;
     * the class does not link the two or check that they match.
     */
    private List<FigureRecipients> recipients_name;
    private int upload_flag;
    private String uuid;

    /**
     * Parameter order differs from field order: uuid comes first and upload_flag last, and several
     * neighbouring parameters share a type (the two category strings, drawing_md5 and
     * drawing_addr, pos_x and pos_y), so a swap compiles but stores values in the wrong fields.
     */
    public FigureRecord(String uuid, long project_id, String check_item_key, String check_item_name, String category_path_and_key, String category_path_name, String drawing_md5, String drawing_addr, int pos_x, int pos_y, long area_id, String area_name, String area_path_and_id, String area_path_name, long checker_id, String checker_name, long check_at, int check_status, List<String> attachment_md5s, List<String> attachment_addr_list, String desc, List<Long> recipients, List<FigureRecipients> recipients_name, int upload_flag) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.check_item_key = check_item_key;
        this.check_item_name = check_item_name;
        this.category_path_and_key = category_path_and_key;
        this.category_path_name = category_path_name;
        this.drawing_md5 = drawing_md5;
        this.drawing_addr = drawing_addr;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.area_id = area_id;
        this.area_name = area_name;
        this.area_path_and_id = area_path_and_id;
        this.area_path_name = area_path_name;
        this.checker_id = checker_id;
        this.checker_name = checker_name;
        this.check_at = check_at;
        this.check_status = check_status;
        // Lists are stored by reference, so the record shares them with the caller; adding to the
        // caller's list afterwards also changes this record.
        this.attachment_md5s = attachment_md5s;
        this.attachment_addr_list = attachment_addr_list;
        this.desc = desc;
        this.recipients = recipients;
        this.recipients_name = recipients_name;
        this.upload_flag = upload_flag;
    }

    public long getArea_id() {
        return this.area_id;
    }

    public String getArea_name() {
        return this.area_name;
    }

    public String getArea_path_and_id() {
        return this.area_path_and_id;
    }

    public String getArea_path_name() {
        return this.area_path_name;
    }

    public List<String> getAttachment_addr_list() {
        return this.attachment_addr_list;
    }

    public List<String> getAttachment_md5s() {
        return this.attachment_md5s;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public String getCategory_path_name() {
        return this.category_path_name;
    }

    public long getCheck_at() {
        return this.check_at;
    }

    public String getCheck_item_key() {
        return this.check_item_key;
    }

    public String getCheck_item_name() {
        return this.check_item_name;
    }

    public int getCheck_status() {
        return this.check_status;
    }

    public long getChecker_id() {
        return this.checker_id;
    }

    public String getChecker_name() {
        return this.checker_name;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDrawing_addr() {
        return this.drawing_addr;
    }

    public String getDrawing_md5() {
        return this.drawing_md5;
    }

    public int getPos_x() {
        return this.pos_x;
    }

    public int getPos_y() {
        return this.pos_y;
    }

    public long getProject_id() {
        return this.project_id;
    }

    public List<Long> getRecipients() {
        return this.recipients;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this record.
     */
    public List<FigureRecipients> getRecipients_name() {
        return this.recipients_name;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setArea_path_name(String area_path_name) {
        this.area_path_name = area_path_name;
    }

    public void setAttachment_addr_list(List<String> attachment_addr_list) {
        this.attachment_addr_list = attachment_addr_list;
    }

    public void setAttachment_md5s(List<String> attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCategory_path_name(String category_path_name) {
        this.category_path_name = category_path_name;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_name(String check_item_name) {
        this.check_item_name = check_item_name;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setChecker_id(long checker_id) {
        this.checker_id = checker_id;
    }

    public void setChecker_name(String checker_name) {
        this.checker_name = checker_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_addr(String drawing_addr) {
        this.drawing_addr = drawing_addr;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecipients(List<Long> recipients) {
        this.recipients = recipients;
    }

    public void setRecipients_name(List<FigureRecipients> recipients_name) {
        this.recipients_name = recipients_name;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves ids, positions, check_at, check_status and upload_flag at 0 and every String and List
     * null.
     */
    public FigureRecord() {
    }
}

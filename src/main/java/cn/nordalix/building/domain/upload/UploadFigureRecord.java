/*
 * Mutable record of one figure-based check: which area and check item it belongs to, who checked
 * it and when, and its status. It also holds hashes of the drawing and attachments, a description,
 * recipients and an x/y position. Every field is read and written through a plain getter and
 * setter with no validation.
 */
package cn.nordalix.building.domain.upload;

public class UploadFigureRecord {
    /**
     * uuid and the other string fields start as null until set; the primitive fields start at 0,
     * so an unset area_id or checker_id cannot be told apart from a real 0.
     */
    private String uuid;
    private long area_id;
    private String area_path_and_id;
    /**
     * check_at is a long with no unit fixed here; callers must agree on whether it holds seconds
     * or milliseconds.
     */
    private long check_at;
    private String check_item_key;
    private int check_status;
    private long checker_id;
    private String category_path_and_key;
    private String drawing_md5;
    /**
     * attachment_md5s is one String rather than a list, so more than one hash has to be packed
     * into and read back out of that single string by callers.
     */
    private String attachment_md5s;
    private String desc;
    private String recipients;

    /**
     * pos_x and pos_y are whole numbers; any fractional position is lost when stored.
     */
    private int pos_x;
    private int pos_y;



    public long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getAttachment_md5s() {
        return attachment_md5s;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public long getCheck_at() {
        return check_at;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public int getCheck_status() {
        return check_status;
    }

    public long getChecker_id() {
        return checker_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setAttachment_md5s(String attachment_md5s) {
        this.attachment_md5s = attachment_md5s;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_at(long check_at) {
        this.check_at = check_at;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setChecker_id(long checker_id) {
        this.checker_id = checker_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Holds one annotation attached to a file as mutable state, built through the full constructor or
 * through the no-arg constructor plus setters. It carries drawing style, text, an optional link
 * target, ownership ids and two sets of timestamps. The only behaviour beyond field access is
 * clone, which gives a shallow copy: scalar and String fields are duplicated by value or share
 * immutable objects, while the JsonObject in extend is shared between the copy and the original.
 * Equality is not overridden, so marks compare by identity.
 */
package cn.nordalix.brirevio.db.dataobject.document;

import com.google.gson.JsonObject;

/**
 * 文件标注
 * 1 存储标注信息
 */
public class DocumentMark implements Cloneable{
    /**
     * Two identifiers are kept, this string and the nullable Long id; nothing here ties one to the
     * other or requires either to be set.
     */
    private String uuid;
    private Long id;
    private String file_uuid;
    private String type;
    /**
     * Boxed, so visibility, font_size and line_size can be null when not provided, and unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer visibility;
    //越小越淡
    private Float background_alpha;
    //标注字体大小
    private Integer font_size;
    //可空 标注边框颜色
    private String line_color;
    //可空 标注线框大小
    private Integer line_size;
    //坐标点
    private String coordinate;
    //标注文字
    private String text;
    //是否为链接 默认为否
    private boolean is_link;
    //扩展存储
    private JsonObject extend;
    //以下为标注链接信息 可空
    //链接类型
    private String link_type;
    //标注链接备注
    private String link_remark;
    //链接文件uuid
    private String link_file_uuid;
    //标注链接url
    private String link_url;
    /**
     * From here on every field except upload_flag is a boxed Long or Integer and may be null.
     */
    private Long external_id;
    private Integer external_type;
    private Long project_id;
    private Long created_by;
    private Long updated_by;
    /**
     * create_at, update_at and delete_at sit beside client_create_at, client_update_at and
     * client_delete_at; the class keeps both sets independently and never copies one into the
     * other.
     */
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    private Long client_create_at;
    private Long client_update_at;
    private Long client_delete_at;
    /**
     * Primitive int, so a mark from the no-arg constructor starts at 0 here; nothing in this class
     * reads or changes it apart from its getter and setter.
     */
    private int upload_flag;

    /**
     * Takes all 29 fields in declaration order. The extend object is stored by reference, not
     * copied, so later changes the caller makes to that JsonObject show up in the mark.
     */
    public DocumentMark(String uuid, Long id, String file_uuid, String type,
            Integer visibility, Float background_alpha, Integer font_size,
            String line_color, Integer line_size, String coordinate, String text,
            boolean is_link, JsonObject extend, String link_type,
            String link_remark, String link_file_uuid, String link_url,
            Long external_id, Integer external_type, Long project_id,
            Long created_by, Long updated_by, Long create_at, Long update_at,
            Long delete_at, Long client_create_at, Long client_update_at,
            Long client_delete_at, int upload_flag) {
        this.uuid = uuid;
        this.id = id;
        this.file_uuid = file_uuid;
        this.type = type;
        this.visibility = visibility;
        this.background_alpha = background_alpha;
        this.font_size = font_size;
        this.line_color = line_color;
        this.line_size = line_size;
        this.coordinate = coordinate;
        this.text = text;
        this.is_link = is_link;
        this.extend = extend;
        this.link_type = link_type;
        this.link_remark = link_remark;
        this.link_file_uuid = link_file_uuid;
        this.link_url = link_url;
        this.external_id = external_id;
        this.external_type = external_type;
        this.project_id = project_id;
        this.created_by = created_by;
        this.updated_by = updated_by;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.client_create_at = client_create_at;
        this.client_update_at = client_update_at;
        this.client_delete_at = client_delete_at;
        this.upload_flag = upload_flag;
    }

    public DocumentMark() {
    }

    /**
     * Uses Object.clone, which copies each field's value; because extend is a reference, adding a
     * property to the clone's getExtend() result also changes the original. To give the clone its
     * own object, assign a separately built JsonObject through setExtend on the clone.
     */
    @Override
    public DocumentMark clone() {
        DocumentMark mark = null;
        try {
            // Since the class implements Cloneable, super.clone succeeds here; the catch branch
            // would print the stack trace and leave the method returning null.
            mark = (DocumentMark) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mark;
    }

    public Float getBackground_alpha() {
        return this.background_alpha;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public Long getClient_delete_at() {
        return this.client_delete_at;
    }

    public Long getClient_update_at() {
        return this.client_update_at;
    }

    public String getCoordinate() {
        return this.coordinate;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public Long getCreated_by() {
        return this.created_by;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    /**
     * Returns the stored object itself, so callers mutating the result change this mark and any
     * clone sharing it.
     */
    public JsonObject getExtend() {
        return this.extend;
    }

    public Long getExternal_id() {
        return this.external_id;
    }

    public Integer getExternal_type() {
        return this.external_type;
    }

    public String getFile_uuid() {
        return this.file_uuid;
    }

    public Integer getFont_size() {
        return this.font_size;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIs_link() {
        return this.is_link;
    }

    public String getLine_color() {
        return this.line_color;
    }

    public Integer getLine_size() {
        return this.line_size;
    }

    public String getLink_file_uuid() {
        return this.link_file_uuid;
    }

    public String getLink_remark() {
        return this.link_remark;
    }

    public String getLink_type() {
        return this.link_type;
    }

    public String getLink_url() {
        return this.link_url;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public Long getUpdated_by() {
        return this.updated_by;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Integer getVisibility() {
        return this.visibility;
    }

    public void setBackground_alpha(Float background_alpha) {
        this.background_alpha = background_alpha;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setClient_delete_at(Long client_delete_at) {
        this.client_delete_at = client_delete_at;
    }

    public void setClient_update_at(Long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setCreated_by(Long created_by) {
        this.created_by = created_by;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    /**
     * Stores the reference as given; calling this on a clone is how the clone stops sharing the
     * original's extend object.
     */
    public void setExtend(JsonObject extend) {
        this.extend = extend;
    }

    public void setExternal_id(Long external_id) {
        this.external_id = external_id;
    }

    public void setExternal_type(Integer external_type) {
        this.external_type = external_type;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setFont_size(Integer font_size) {
        this.font_size = font_size;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_link(boolean is_link) {
        this.is_link = is_link;
    }

    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    public void setLine_size(Integer line_size) {
        this.line_size = line_size;
    }

    public void setLink_file_uuid(String link_file_uuid) {
        this.link_file_uuid = link_file_uuid;
    }

    public void setLink_remark(String link_remark) {
        this.link_remark = link_remark;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpdated_by(Long updated_by) {
        this.updated_by = updated_by;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }
}

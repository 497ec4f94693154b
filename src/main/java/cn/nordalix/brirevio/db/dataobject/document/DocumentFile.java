/*
 * Holds one file or directory record as plain mutable state. Each of the 22 fields is set either
 * all at once by the full constructor or one by one through setters after the no-arg constructor,
 * and is read back through getters whose names repeat the field names with the underscores kept.
 * No method validates, copies or derives anything. The class does not override equals or hashCode,
 * so two records with the same values are still different objects to collections.
 */
package cn.nordalix.brirevio.db.dataobject.document;

/**
 * 文件
 * 1 存储文件信息
 */
public class DocumentFile {
    /**
     * Identifiers such as this one and parent_file_uuid are plain strings; nothing here checks
     * their format or that the parent refers to an existing record.
     */
    private String file_uuid;
    private String parent_file_uuid;
    /**
     * Boxed Long and Integer fields can hold null, unlike the primitive fields. Callers unboxing
     * them, for example into a long, must check for null first or get a NullPointerException.
     */
    private Long space_id;
    /**
     * Primitive boolean: a record made with the no-arg constructor starts with false here and in
     * is_del and is_share until a setter runs.
     */
    private boolean is_dir;
    private String path;
    private String original_path;
    private String file_name;
    private String file_hash;
    private String file_suffix;
    /**
     * An int holds at most 2147483647, so this field cannot represent a larger size value. A
     * record from the no-arg constructor starts at 0.
     */
    private int file_size;
    private boolean is_del;
    private String create_username;
    private Long create_at;
    private String update_username;
    private Long update_at;
    private Integer file_classify;
    private Integer external_type;
    private Long external_id;
    private Long project_id;
    private Long team_id;
    private Long group_id;
    //是否被分享
    private boolean is_share;

    /**
     * Assigns the arguments in the same order as the field declarations, so a caller passing
     * positional values must follow that order exactly; swapping two adjacent Long or String
     * parameters still compiles.
     */
    public DocumentFile(String file_uuid, String parent_file_uuid, Long space_id,
            boolean is_dir, String path, String original_path, String file_name,
            String file_hash, String file_suffix, int file_size, boolean is_del,
            String create_username, Long create_at, String update_username,
            Long update_at, Integer file_classify, Integer external_type,
            Long external_id, Long project_id, Long team_id, Long group_id,
            boolean is_share) {
        this.file_uuid = file_uuid;
        this.parent_file_uuid = parent_file_uuid;
        this.space_id = space_id;
        this.is_dir = is_dir;
        this.path = path;
        this.original_path = original_path;
        this.file_name = file_name;
        this.file_hash = file_hash;
        this.file_suffix = file_suffix;
        this.file_size = file_size;
        this.is_del = is_del;
        this.create_username = create_username;
        this.create_at = create_at;
        this.update_username = update_username;
        this.update_at = update_at;
        this.file_classify = file_classify;
        this.external_type = external_type;
        this.external_id = external_id;
        this.project_id = project_id;
        this.team_id = team_id;
        this.group_id = group_id;
        this.is_share = is_share;
    }

    /**
     * Leaves reference fields null, booleans false and file_size 0; the setters fill in the rest.
     */
    public DocumentFile() {
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public String getCreate_username() {
        return this.create_username;
    }

    public Long getExternal_id() {
        return this.external_id;
    }

    public Integer getExternal_type() {
        return this.external_type;
    }

    public Integer getFile_classify() {
        return this.file_classify;
    }

    public String getFile_hash() {
        return this.file_hash;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public int getFile_size() {
        return this.file_size;
    }

    public String getFile_suffix() {
        return this.file_suffix;
    }

    public String getFile_uuid() {
        return this.file_uuid;
    }

    public Long getGroup_id() {
        return this.group_id;
    }

    /**
     * Boolean getters keep the getIs_ prefix instead of the usual is prefix, matching the field
     * name.
     */
    public boolean getIs_del() {
        return this.is_del;
    }

    public boolean getIs_dir() {
        return this.is_dir;
    }

    public boolean getIs_share() {
        return this.is_share;
    }

    public String getOriginal_path() {
        return this.original_path;
    }

    public String getParent_file_uuid() {
        return this.parent_file_uuid;
    }

    public String getPath() {
        return this.path;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public Long getSpace_id() {
        return this.space_id;
    }

    public Long getTeam_id() {
        return this.team_id;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public String getUpdate_username() {
        return this.update_username;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setCreate_username(String create_username) {
        this.create_username = create_username;
    }

    public void setExternal_id(Long external_id) {
        this.external_id = external_id;
    }

    public void setExternal_type(Integer external_type) {
        this.external_type = external_type;
    }

    public void setFile_classify(Integer file_classify) {
        this.file_classify = file_classify;
    }

    public void setFile_hash(String file_hash) {
        this.file_hash = file_hash;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setFile_suffix(String file_suffix) {
        this.file_suffix = file_suffix;
    }

    public void setFile_uuid(String file_uuid) {
        this.file_uuid = file_uuid;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public void setIs_dir(boolean is_dir) {
        this.is_dir = is_dir;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public void setOriginal_path(String original_path) {
        this.original_path = original_path;
    }

    public void setParent_file_uuid(String parent_file_uuid) {
        this.parent_file_uuid = parent_file_uuid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSpace_id(Long space_id) {
        this.space_id = space_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_username(String update_username) {
        this.update_username = update_username;
    }
}

/*
 * Describes one shared folder root together with its list of DocumentFile records and several
 * owning ids. Identity for equals and hashCode rests only on belong_project_id, local_file_uuid
 * and folder_name. Two roots that differ in id, file_list or any other field therefore still count
 * as the same entry in a HashSet or as the same HashMap key.
 */
package cn.nordalix.brirevio.db.dataobject.document;

import java.util.List;
import java.util.Objects;

/**
 * 文件分享根节点
 */
public class DocumentShareRoot {
    private Long id;
    private String local_file_uuid;
    private String folder_name;
    /**
     * Kept by reference: the constructor and setFile_list store the caller's list without copying,
     * so changes made through either reference are seen by both. DocumentFile does not override
     * equals, so contains or remove on this list match by object identity.
     */
    private List<DocumentFile> file_list;
    private Long team_id;
    private Long project_id;
    private Long space_id;
    private Integer file_classify;
    private Integer external_type;
    private Long external_id;
    private Long belong_project_id;

    public DocumentShareRoot(Long id, String local_file_uuid, String folder_name,
            List<DocumentFile> file_list, Long team_id, Long project_id,
            Long space_id, Integer file_classify, Integer external_type,
            Long external_id, Long belong_project_id) {
        this.id = id;
        this.local_file_uuid = local_file_uuid;
        this.folder_name = folder_name;
        this.file_list = file_list;
        this.team_id = team_id;
        this.project_id = project_id;
        this.space_id = space_id;
        this.file_classify = file_classify;
        this.external_type = external_type;
        this.external_id = external_id;
        this.belong_project_id = belong_project_id;
    }

    public DocumentShareRoot() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is compared rather than using instanceof, so an instance of a subclass is never
        // equal to a plain DocumentShareRoot.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DocumentShareRoot temp = (DocumentShareRoot) obj;
        // The three compared fields may be null on either object; two null fields compare equal.
        if (!Objects.equals(this.belong_project_id, temp.getBelong_project_id()) ||
                !Objects.equals(this.local_file_uuid, temp.getLocal_file_uuid()) ||
                !Objects.equals(this.folder_name, temp.getFolder_name())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields equals compares, so equal objects get equal hash codes.
        // Changing any of them with a setter while the root sits in a hash-based collection leaves
        // it stored under its old hash, where lookups no longer find it.
        return Objects.hash(belong_project_id, local_file_uuid, folder_name);
    }

    public Long getBelong_project_id() {
        return this.belong_project_id;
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

    public List<DocumentFile> getFile_list() {
        return this.file_list;
    }

    public String getFolder_name() {
        return this.folder_name;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocal_file_uuid() {
        return this.local_file_uuid;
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

    /**
     * Like setLocal_file_uuid and setFolder_name, this changes a field that equals and hashCode
     * depend on.
     */
    public void setBelong_project_id(Long belong_project_id) {
        this.belong_project_id = belong_project_id;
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

    public void setFile_list(List<DocumentFile> file_list) {
        this.file_list = file_list;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocal_file_uuid(String local_file_uuid) {
        this.local_file_uuid = local_file_uuid;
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
}

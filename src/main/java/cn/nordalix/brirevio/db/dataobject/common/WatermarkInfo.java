/*
 * Describes one watermark: team and project ids, a key, a name, current and default content, and
 * flags for default status, editability, deletability, availability and isReal. It holds values
 * only. No method relates content to defaultContent or checks the flags against each other.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class WatermarkInfo {

    /**
     * Boxed so a watermark can exist without an id; it is null after the no-argument constructor.
     */
    private Long id;
    private String key;
    private long teamId;
    private long projectId;
    private String name;
    private String content;
    private String defaultContent;
    private boolean defaultWatermark;
    private boolean canEdit;
    private boolean canDelete;
    private boolean available;
    /**
     * The only boxed flag, so unlike the four primitive ones it can be null. Only getIsReal reads
     * it, and unboxing a null result throws NullPointerException.
     */
    private Boolean isReal;

    /**
     * The five boolean arguments come in the order defaultWatermark, canEdit, canDelete,
     * available, then isReal, and swapped booleans compile without error.
     */
    public WatermarkInfo(Long id, String key, long teamId, long projectId, String name, String content, String defaultContent, boolean defaultWatermark, boolean canEdit, boolean canDelete, boolean available, Boolean isReal) {
        this.id = id;
        this.key = key;
        this.teamId = teamId;
        this.projectId = projectId;
        this.name = name;
        this.content = content;
        this.defaultContent = defaultContent;
        this.defaultWatermark = defaultWatermark;
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.available = available;
        this.isReal = isReal;
    }

    /**
     * Leaves the four primitive flags false, teamId and projectId 0, and every reference field
     * null.
     */
    public WatermarkInfo() {

    }

    /**
     * getAvailable and isAvailable return the same field, as do the get and is pairs for
     * canDelete, canEdit and defaultWatermark, so either name can be used.
     */
    public boolean getAvailable() {
        return available;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public String getContent() {
        return content;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public boolean getDefaultWatermark() {
        return defaultWatermark;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsReal() {
        return isReal;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getTeamId() {
        return teamId;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isDefaultWatermark() {
        return defaultWatermark;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public void setDefaultWatermark(boolean defaultWatermark) {
        this.defaultWatermark = defaultWatermark;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsReal(Boolean isReal) {
        this.isReal = isReal;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}

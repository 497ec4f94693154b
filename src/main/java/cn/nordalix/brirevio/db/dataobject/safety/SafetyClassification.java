/*
 * Plain mutable bean for a classification entry. It has a full constructor, a no-argument
 * constructor that leaves numbers at 0, isValid at false and name at null, and one getter and
 * setter per field.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

public class SafetyClassification {

    private long id;

    private long groupId;

    private long classificationGroupId;

    private String name;

    private boolean isValid;

    /**
     * createAt is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long createAt;

    public SafetyClassification(long id, long groupId, long classificationGroupId, String name, boolean isValid, long createAt) {
        this.id = id;
        this.groupId = groupId;
        this.classificationGroupId = classificationGroupId;
        this.name = name;
        this.isValid = isValid;
        this.createAt = createAt;
    }

    public SafetyClassification() {

    }

    public long getClassificationGroupId() {
        return classificationGroupId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    /**
     * getIsValid and isValid return the same field, and setIsValid and setValid below both write
     * it, so the two naming conventions always agree.
     */
    public boolean getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setClassificationGroupId(long classificationGroupId) {
        this.classificationGroupId = classificationGroupId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsValid(boolean valid) {
        isValid = valid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}

/*
 * Plain mutable bean for an inspection object. It groups its ids, name, validity, creation time
 * and a list of SafetyFieldData entries, with a full constructor, a no-argument constructor and
 * accessors.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import java.util.List;

public class SafetyInspectionObject {

    private long id;

    private long groupId;

    private long classId;

    private String name;

    private boolean isValid;

    private long createAt;

    /**
     * Stored by reference in both the constructor and setFieldData, so the caller's list and this
     * object share later changes. It is null until set when the no-argument constructor is used.
     */
    private List<SafetyFieldData> fieldData;

    public SafetyInspectionObject(long id, long groupId, long classId, String name, boolean isValid, long createAt, List<SafetyFieldData> fieldData) {
        this.id = id;
        this.groupId = groupId;
        this.classId = classId;
        this.name = name;
        this.isValid = isValid;
        this.createAt = createAt;
        this.fieldData = fieldData;
    }

    public SafetyInspectionObject() {

    }

    public long getClassId() {
        return classId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public List<SafetyFieldData> getFieldData() {
        return fieldData;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    /**
     * getIsValid and isValid read the same field, and setIsValid and setValid both write it, so
     * either convention sees one value.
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

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFieldData(List<SafetyFieldData> fieldDataList) {
        this.fieldData = fieldDataList;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsValid(boolean valid) {
        this.isValid = valid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}

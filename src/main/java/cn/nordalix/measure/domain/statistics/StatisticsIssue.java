/*
 * Holds one issue record with its location, category, people, status codes, time values and a list
 * of log entries. It implements Serializable, so an instance and its logs can be written as one
 * object graph; that requires each log element to be serializable too, which StatisticsIssueLog
 * is. Every field is a plain value with a getter and setter and no checks.
 */
package cn.nordalix.measure.domain.statistics;

import java.io.Serializable;
import java.util.List;

public class StatisticsIssue implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized data be read back after compatible field changes;
     * changing this number makes earlier serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4381911962820077898L;

    /**
     * areaId is an int, while id, project_id, closeTime and planEndOn are boxed Long, so only
     * those four can be null.
     */
    private int areaId;

    private String areaName;

    /**
     * areaPathAndId, areaPathName and categoryPathAndKey are each kept as a single string; nothing
     * here splits or parses them.
     */
    private String areaPathAndId;

    private String areaPathName;

    /**
     * attachmentMd5List is one String, not a List, so any separator between the hashes is set by
     * the code that fills it.
     */
    private String attachmentMd5List;

    private String categoryKey;

    private String categoryName;

    private String categoryPathAndKey;

    /**
     * clientCreateAt is a String, closeTime and planEndOn are Long, and endOn, destroyAt and
     * lastAssignerAt are int, so the fields named as times come in three types and need converting
     * before they can be compared.
     */
    private String clientCreateAt;

    private int closeStatus;

    private Long closeTime;

    private int closeUser;

    private int condition;

    private String desc;

    private int destroyAt;

    private int destroyUser;

    private String drawingMd5;

    private int endOn;

    private Long id;

    private int lastAssigner;

    private int lastAssignerAt;

    private int list;

    /**
     * The getter returns this same list, so changes made through it change this issue; it is null
     * until a list is set.
     */
    private List<StatisticsIssueLog> logs;

    private Long planEndOn;

    /**
     * polygonX/polygonY and posX/posY are two separate int coordinate pairs that default to 0, so
     * an unset position cannot be told apart from the point (0, 0).
     */
    private int polygonX;

    private int polygonY;

    private int posX;

    private int posY;

    /**
     * project_id keeps an underscore in its field and accessor names, unlike the camel-case fields
     * around it; mappers that derive property names from the accessors see it as project_id.
     */
    private Long project_id;

    private String regionUuid;

    /**
     * People and squads are stored twice, as an int id and a name string (repairer, sender,
     * squad); nothing here keeps each pair consistent.
     */
    private int repairerId;

    private String repairerName;

    private int senderId;

    private String senderName;

    private int squadId;

    private String squadName;

    /**
     * status, closeStatus, condition and typ are plain int codes with no constants or checks here;
     * 0 is both the default and a value a setter can store.
     */
    private int status;

    private int typ;

    private String uuid;

    /**
     * uuid, regionUuid and zoneUuid are three separate strings; each log's issueUuid is its own
     * field, and nothing here checks it against this uuid.
     */
    private String zoneUuid;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaPathAndId() {
        return areaPathAndId;
    }

    public String getAreaPathName() {
        return areaPathName;
    }

    public String getAttachmentMd5List() {
        return attachmentMd5List;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPathAndKey() {
        return categoryPathAndKey;
    }

    public String getClientCreateAt() {
        return clientCreateAt;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public int getCloseUser() {
        return closeUser;
    }

    public int getCondition() {
        return condition;
    }

    public String getDesc() {
        return desc;
    }

    public int getDestroyAt() {
        return destroyAt;
    }

    public int getDestroyUser() {
        return destroyUser;
    }

    public String getDrawingMd5() {
        return drawingMd5;
    }

    public int getEndOn() {
        return endOn;
    }

    public Long getId() {
        return id;
    }

    public int getLastAssigner() {
        return lastAssigner;
    }

    public int getLastAssignerAt() {
        return lastAssignerAt;
    }

    public int getList() {
        return list;
    }

    public List<StatisticsIssueLog> getLogs() {
        return logs;
    }

    public Long getPlanEndOn() {
        return planEndOn;
    }

    public int getPolygonX() {
        return polygonX;
    }

    public int getPolygonY() {
        return polygonY;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public int getRepairerId() {
        return repairerId;
    }

    public String getRepairerName() {
        return repairerName;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSquadId() {
        return squadId;
    }

    public String getSquadName() {
        return squadName;
    }

    public int getStatus() {
        return status;
    }

    public int getTyp() {
        return typ;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaPathAndId(String areaPathAndId) {
        this.areaPathAndId = areaPathAndId;
    }

    public void setAreaPathName(String areaPathName) {
        this.areaPathName = areaPathName;
    }

    public void setAttachmentMd5List(String attachmentMd5List) {
        this.attachmentMd5List = attachmentMd5List;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryPathAndKey(String categoryPathAndKey) {
        this.categoryPathAndKey = categoryPathAndKey;
    }

    public void setClientCreateAt(String clientCreateAt) {
        this.clientCreateAt = clientCreateAt;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setCloseUser(int closeUser) {
        this.closeUser = closeUser;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDestroyAt(int destroyAt) {
        this.destroyAt = destroyAt;
    }

    public void setDestroyUser(int destroyUser) {
        this.destroyUser = destroyUser;
    }

    public void setDrawingMd5(String drawingMd5) {
        this.drawingMd5 = drawingMd5;
    }

    public void setEndOn(int endOn) {
        this.endOn = endOn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastAssigner(int lastAssigner) {
        this.lastAssigner = lastAssigner;
    }

    public void setLastAssignerAt(int lastAssignerAt) {
        this.lastAssignerAt = lastAssignerAt;
    }

    public void setList(int list) {
        this.list = list;
    }

    public void setLogs(List<StatisticsIssueLog> logs) {
        this.logs = logs;
    }

    public void setPlanEndOn(Long planEndOn) {
        this.planEndOn = planEndOn;
    }

    public void setPolygonX(int polygonX) {
        this.polygonX = polygonX;
    }

    public void setPolygonY(int polygonY) {
        this.polygonY = polygonY;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public void setRepairerId(int repairerId) {
        this.repairerId = repairerId;
    }

    public void setRepairerName(String repairerName) {
        this.repairerName = repairerName;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSquadId(int squadId) {
        this.squadId = squadId;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }
    
}

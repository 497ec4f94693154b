/*
 * Holds the details of one file download record. The constructor sets the directory, module local
 * name, resource type and business type. moduleAppName, target1, target2 and extension stay null
 * until their setters run.
 */
package cn.nordalix.bizbase.entity.bo;

public class FileDownloadLogBO {
    private String dir;
    private String moduleLocalName;
    private String moduleAppName;

    /**
     * Boxed, so unlike resourceBizType it can be null; unboxing a null into an int would throw.
     */
    private Integer resourceType;
    private String target1;
    private String target2;
    private int resourceBizType;
    /**
     * Boxed and never set by the constructor, so it reads back as null until setExtension runs.
     */
    private Integer extension;

    /**
     * A null resourceType is stored as is. resourceBizType is a primitive and cannot be null.
     */
    public FileDownloadLogBO(String dir, String moduleLocalName, Integer resourceType, int resourceBizType) {
        this.dir = dir;
        this.moduleLocalName = moduleLocalName;
        this.resourceType = resourceType;
        this.resourceBizType = resourceBizType;
    }

    public String getDir() {
        return dir;
    }

    public Integer getExtension() {
        return extension;
    }

    public String getModuleAppName() {
        return moduleAppName;
    }

    public String getModuleLocalName() {
        return moduleLocalName;
    }

    public int getResourceBizType() {
        return resourceBizType;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getTarget1() {
        return target1;
    }

    public String getTarget2() {
        return target2;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setExtension(Integer extension) {
        this.extension = extension;
    }

    public void setModuleAppName(String moduleAppName) {
        this.moduleAppName = moduleAppName;
    }

    public void setModuleLocalName(String moduleLocalName) {
        this.moduleLocalName = moduleLocalName;
    }

    public void setResourceBizType(int resourceBizType) {
        this.resourceBizType = resourceBizType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }
}

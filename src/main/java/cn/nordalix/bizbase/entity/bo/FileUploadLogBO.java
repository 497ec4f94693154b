package cn.nordalix.bizbase.entity.bo;

/**
 * What an upload log row is filed under: the module's local name (e.g. "xunjian") and up to two
 * targets, such as the task and the issue the files belong to. The targets stay null until set.
 */
public class FileUploadLogBO {
    private String moduleLocalName;
    private String target1;
    private String target2;

    public FileUploadLogBO(String moduleLocalName) {
        this.moduleLocalName = moduleLocalName;
    }

    public String getModuleLocalName() {
        return moduleLocalName;
    }

    public String getTarget1() {
        return target1;
    }

    public String getTarget2() {
        return target2;
    }

    public void setModuleLocalName(String moduleLocalName) {
        this.moduleLocalName = moduleLocalName;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }
}

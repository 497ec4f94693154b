/*
 * Groups a list of config entries under one function name and one int function type, with no
 * constructor of its own, so config stays null until setConfig runs.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.List;

public class CollaborationJobClsFunctionConfig {
    private List<CollaborationJobClsConfigDetail> config;
    private String function_name;
    private int function_type;

    /**
     * Returns the stored list itself, so edits to it change this object's contents.
     */
    public List<CollaborationJobClsConfigDetail> getConfig() {
        return config;
    }

    public String getFunction_name() {
        return function_name;
    }

    public int getFunction_type() {
        return function_type;
    }

    public void setConfig(List<CollaborationJobClsConfigDetail> config) {
        this.config = config;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public void setFunction_type(int function_type) {
        this.function_type = function_type;
    }
}

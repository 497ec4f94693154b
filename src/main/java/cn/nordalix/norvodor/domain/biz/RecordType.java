/*
 * Describes a record type by a name, a typ number, and lists of data types and role types, with
 * helpers that treat each list as holding a single value.
 */
package cn.nordalix.norvodor.domain.biz;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class RecordType {


    private String name;
    private Integer typ;

    private List<String> dataTypeList = new ArrayList<>();
    private List<Integer> roleTypeList = new ArrayList<>();

    public List<String> getDataTypeList() {
        return dataTypeList;
    }
    public String getName() {
        return name;
    }
    public List<Integer> getRoleTypeList() {
        return roleTypeList;
    }
    /**
     * Logs when more than one data type is present and still returns the first. An empty list
     * throws IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public String getSingleDataType() {
        if(dataTypeList.size() > 1) {
            Logger.log("DataType数量多于1");
        }
        return dataTypeList.get(0);
    }
    public Integer getSingleRoleType() {
        if(roleTypeList.size() > 1) {
            Logger.log("RoleType数量多于1");
        }
        return roleTypeList.get(0);
    }
    public Integer getTyp() {
        return typ;
    }
    public void setDataTypeList(List<String> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRoleTypeList(List<Integer> roleTypeList) {
        this.roleTypeList = roleTypeList;
    }
    /**
     * Clears the current list in place before adding, so a list passed in through setDataTypeList
     * is emptied too, and an unmodifiable one throws UnsupportedOperationException.
     * setSingleRoleType behaves the same way.
     */
    public void setSingleDataType(String dataType) {
        this.dataTypeList.clear();
        this.dataTypeList.add(dataType);
    }
    public void setSingleRoleType(Integer roleType) {
        this.roleTypeList.clear();
        this.roleTypeList.add(roleType);
    }
    public void setTyp(Integer typ) {
        this.typ = typ;
    }


}

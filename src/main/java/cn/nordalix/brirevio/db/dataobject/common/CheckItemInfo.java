/*
 * Holds what was recorded for one category or check item as plain fields that can be
 * Java-serialized. The lists are stored by reference, so a caller that changes a list after
 * setting it also changes this object.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

/**
 * A category or check item of an issue by key and name, with what was recorded for it: result,
 * attached media, text, number and the mark description and media.
 */
public class CheckItemInfo implements java.io.Serializable {

    private String key;
    private String name;
    private String desc;
    /**
     * A primitive int, so an instance that never had setResult called reads 0 here.
     */
    private int result;
    /**
     * Serializing this object also serializes each CustomMedia element, which fails with
     * NotSerializableException if an element's class is not serializable.
     */
    private List<CustomMedia> attach_md5s;
    private String text;
    /**
     * Boxed, so it stays null when no number was set, unlike result.
     */
    private Double number;
    private String mark_desc;
    private List<CustomMedia> mark_attach_md5s;

    public CheckItemInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<CustomMedia> getAttach_md5s() {
        return attach_md5s;
    }

    public void setAttach_md5s(List<CustomMedia> attach_md5s) {
        this.attach_md5s = attach_md5s;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getNumber() {
        return number;
    }

    public void setNumber(Double number) {
        this.number = number;
    }

    public String getMark_desc() {
        return mark_desc;
    }

    public void setMark_desc(String mark_desc) {
        this.mark_desc = mark_desc;
    }

    public List<CustomMedia> getMark_attach_md5s() {
        return mark_attach_md5s;
    }

    public void setMark_attach_md5s(List<CustomMedia> mark_attach_md5s) {
        this.mark_attach_md5s = mark_attach_md5s;
    }

}

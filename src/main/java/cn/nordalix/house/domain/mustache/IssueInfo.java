/*
 * Holds one issue row as four strings set once by the constructor; all parameters are String, so a
 * swapped argument still compiles.
 */
package cn.nordalix.house.domain.mustache;

/**
 * 问题数据
 */
public class IssueInfo {

    /**
     * 编号
     */
    String index;

    /**
     * 区域名称
     */
    String area;

    /**
     * 检查项名称
     */
    String checkItem;

    /**
     * 问题描述
     */
    String desc;

    public IssueInfo(String index, String area, String checkItem, String desc) {
        this.index = index;
        this.area = area;
        this.checkItem = checkItem;
        this.desc = desc;
    }
}

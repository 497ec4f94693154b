/*
 * Holds one issue's index, area, check item and description as Strings, in package-private fields
 * with no getters or setters.
 */
package cn.nordalix.building.domain.mustache;

public class IssueInfo {
    String index;
    String area;
    String checkItem;
    String desc;

    public IssueInfo(String index, String area, String checkItem, String desc) {
        this.index = index;
        this.area = area;
        this.checkItem = checkItem;
        this.desc = desc;
    }
}

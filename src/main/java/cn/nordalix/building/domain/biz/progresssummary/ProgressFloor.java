/*
 * Holds one floor of a progress summary, as listed in ProgressSummaryResponse's floors, with two
 * names kept side by side.
 */
package cn.nordalix.building.domain.biz.progresssummary;

public class ProgressFloor {

    // 楼层ID
    private long id;

    // 楼层名称
    private String name;

    // 楼层实际名称
    private String real_name;

    // 楼层序号
    private int idx;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getIdx() {
        return idx;
    }

    /**
     * Setters store values as given; until set, id and idx read 0 and both names null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}

/*
 * Pairs an area id with an integer situation value; both are boxed and start null.
 */
package cn.nordalix.norvodor.domain.statistics;

public class StatisticsCategoryAreaStatus {
    private Long area_id;
    /**
     * Unboxing a null situation into an int throws NullPointerException.
     */
    private Integer situation;

    public Long getArea_id() {
        return area_id;
    }

    public Integer getSituation() {
        return situation;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setSituation(Integer situation) {
        this.situation = situation;
    }
}

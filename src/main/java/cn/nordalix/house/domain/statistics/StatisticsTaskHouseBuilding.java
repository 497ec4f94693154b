/*
 * Holds an area entry's id, path, name and int type, together with an int category value and a
 * StatisticsTaskHouseOverview reference that callers attach through setters.
 */
package cn.nordalix.house.domain.statistics;

public class StatisticsTaskHouseBuilding {

    private Long id;
    private String area_path;
    private String name;
    private int area_type;

    /**
     * The two m-prefixed fields are exposed through accessors named getTaskCategoryCls and
     * getStatisticsTaskHouseOverview. Code that maps by field name therefore sees different names
     * than code that maps by accessor name.
     */
    private int mTaskCategoryCls;
    private StatisticsTaskHouseOverview mStatisticsTaskStateOverview;

    public String getArea_path() {
        return area_path;
    }

    public int getArea_type() {
        return area_type;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StatisticsTaskHouseOverview getStatisticsTaskHouseOverview() {
        return mStatisticsTaskStateOverview;
    }

    public int getTaskCategoryCls() {
        return mTaskCategoryCls;
    }

    public void setArea_path(String area_path) {
        this.area_path = area_path;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatisticsTaskHouseOverview(StatisticsTaskHouseOverview statisticsTaskStateOverview) {
        this.mStatisticsTaskStateOverview = statisticsTaskStateOverview;
    }

    public void setTaskCategoryCls(int taskCategoryCls) {
        this.mTaskCategoryCls = taskCategoryCls;
    }

    /**
     * Returns only name, so string conversion of this object shows the name alone, and it returns
     * null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}

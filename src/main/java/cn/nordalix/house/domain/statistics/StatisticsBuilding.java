package cn.nordalix.house.domain.statistics;

/**
 * One building of a project in the statistics building list; id 0 stands for "all buildings".
 */
public class StatisticsBuilding {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The closed building filter (simple_spinner_item) shows the item's text: its name. */
    @Override
    public String toString() {
        return name;
    }
}

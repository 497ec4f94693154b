package cn.nordalix.brirevio.db.dataobject.figureprogress;

/**
 * A recipient of a progress record by id and name.
 */
public class FigureRecipients {

    private Long id;
    private String name;

    public FigureRecipients() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

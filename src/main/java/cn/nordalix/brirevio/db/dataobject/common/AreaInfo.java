/*
 * Carries an area's id, name and path as plain fields. Instances start empty from the only
 * constructor and are filled through setters, with nothing checked or derived.
 */
package cn.nordalix.brirevio.db.dataobject.common;

/**
 * An area by id and name.
 */
public class AreaInfo {

    private Long id;
    private String name;
    private String path;

    public AreaInfo() {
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}

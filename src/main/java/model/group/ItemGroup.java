/*
 * Plain mutable holder of a group's id, name and untyped item list, filled through setters.
 */
package model.group;

import java.util.List;

public class ItemGroup {
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Long id;
    private String name;
    private List items;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List items) {
        this.items = items;
    }
}

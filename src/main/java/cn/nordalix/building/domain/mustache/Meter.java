/*
 * Holds a meter's name and value as Strings in package-private fields.
 */
package cn.nordalix.building.domain.mustache;

public class Meter {
    String name;
    String value;

    public Meter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

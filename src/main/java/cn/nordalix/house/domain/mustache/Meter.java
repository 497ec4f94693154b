/*
 * Pairs a meter name with its reading, both kept as strings and set only by the constructor.
 */
package cn.nordalix.house.domain.mustache;

/**
 * 抄表数据
 */
public class Meter {

    /**
     * 抄表名称
     */
    String name;

    /**
     * 抄表度数
     */
    String value;

    public Meter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
